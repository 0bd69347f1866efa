/*
 * Gates calendar add, create, update and delete actions on CalendarMainActivity behind the
 * WRITE_CALENDAR and READ_CALENDAR runtime permissions. The add and delete entry points run the
 * activity method at once when both permissions are already held. Otherwise they park a
 * GrantableRequest carrying the arguments in a static slot and ask the system for the permissions
 * under a per-action request code. The activity must forward its permission callback to
 * onRequestPermissionsResult. That method matches the code, runs the parked request's grant() on
 * success or reports denial or never-ask-again, then empties the slot. Every request object holds
 * the activity only weakly.
 */
package com.drabera.doudou.bimworks.module.calendar;

import android.support.v4.app.ActivityCompat;

import com.drabera.doudou.bimworks.module.calendar.data.Matter;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class CalendarMainActivityPermissionsDispatcher {
  /**
   * The request codes tell the four actions apart: each one passed to requestPermissions comes
   * back in onRequestPermissionsResult and selects a switch case there.
   */
  private static final int REQUEST_ADDCALENDAREVENT = 11;
  private static final int REQUEST_CREATEMATTER = 12;
  private static final int REQUEST_UPDATECALENDAREVENT = 13;
  private static final int REQUEST_DELETECALENDAREVENT = 14;
  /**
   * All four arrays list the same two permissions, but each is only used along its own action's
   * path.
   */
  private static final String[] addEventPermissions = new String[] {
      "android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
  private static final String[] createMatterPermissions = new String[] {
      "android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
  private static final String[] updateEventPermissions = new String[] {
      "android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
  private static final String[] deleteEventPermissions = new String[] {
      "android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
  /**
   * Static slots hold at most one waiting request per action, shared across activity instances; a
   * second call before the result arrives overwrites the first, so only the latest arguments run
   * on grant.
   */
  private static GrantableRequest pendingAddEventRequest;
  private static GrantableRequest pendingCreateMatterRequest;
  private static GrantableRequest pendingUpdateEventRequest;
  private static GrantableRequest pendingDeleteEventRequest;

  private CalendarMainActivityPermissionsDispatcher() {
  }

  /**
   * Returns immediately in both branches. With both permissions held, addScheduleEvent runs
   * synchronously; without them, it runs later from onRequestPermissionsResult, or not at all if
   * the user refuses.
   */
  static void addScheduleEventWithPermissionCheck(CalendarMainActivity target, Matter matter) {
    if (PermissionUtils.hasSelfPermissions(target, addEventPermissions)) {
      target.addScheduleEvent(matter);
    } else {
      // The request is stored before asking because the answer arrives asynchronously through the
      // activity's callback, which needs the matter to finish the action.
      pendingAddEventRequest = new AddCalendarEventPermissionRequest(target, matter);
      ActivityCompat.requestPermissions(target, addEventPermissions, REQUEST_ADDCALENDAREVENT);
    }
  }

  /**
   * Same flow as the add check, using the delete array, slot and request code.
   */
  static void deleteScheduleEventWithPermissionCheck(CalendarMainActivity target, Matter matter) {
    if (PermissionUtils.hasSelfPermissions(target, deleteEventPermissions)) {
      target.deleteScheduleEvent(matter);
    } else {
      pendingDeleteEventRequest = new DeleteCalendarEventPermissionRequest(target, matter);
      ActivityCompat.requestPermissions(target, deleteEventPermissions, REQUEST_DELETECALENDAREVENT);
    }
  }

  /**
   * Request codes not handled by this class match no case and are ignored. grantResults is only
   * consulted after the below-23 check.
   */
  static void onRequestPermissionsResult(CalendarMainActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ADDCALENDAREVENT:
        // When the app targets an SDK below 23, the real permission state is checked instead of
        // trusting grantResults. If it is missing, denial is reported and the early return skips
        // clearing the slot.
        if ((PermissionUtils.getTargetSdkVersion(target) < 23) && !PermissionUtils.hasSelfPermissions(target, addEventPermissions)) {
          target.onCalendarPermissionDenied();
          return;
        }

        // Success requires the grant results to show the permissions granted; the parked request
        // then replays the original call with its saved matter.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (pendingAddEventRequest != null) {
            pendingAddEventRequest.grant();
          }

        } else {
          // After a refusal, a false rationale answer is how never-ask-again is detected, so that
          // case gets its own callback rather than plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, addEventPermissions)) {
            target.onCalendarNeverAskAgain();
          } else {
            target.onCalendarPermissionDenied();
          }


        }
        // Cleared after either outcome so a later result for the same code cannot replay this
        // matter.
        pendingAddEventRequest = null;
        break;
      // The create, update and delete cases repeat the add case step for step, each with its own
      // permission array and pending slot.
      case REQUEST_CREATEMATTER:
        if ((PermissionUtils.getTargetSdkVersion(target) < 23) && !PermissionUtils.hasSelfPermissions(target, createMatterPermissions)) {
          target.onCalendarPermissionDenied();
          return;
        }

        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (pendingCreateMatterRequest != null) {
            pendingCreateMatterRequest.grant();
          }

        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, createMatterPermissions)) {
            target.onCalendarNeverAskAgain();
          } else {
            target.onCalendarPermissionDenied();
          }


        }
        pendingCreateMatterRequest = null;
        break;
      case REQUEST_UPDATECALENDAREVENT:
        if ((PermissionUtils.getTargetSdkVersion(target) < 23) && !PermissionUtils.hasSelfPermissions(target, updateEventPermissions)) {
          target.onCalendarPermissionDenied();
          return;
        }

        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (pendingUpdateEventRequest != null) {
            pendingUpdateEventRequest.grant();
          }

        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, updateEventPermissions)) {
            target.onCalendarNeverAskAgain();
          } else {
            target.onCalendarPermissionDenied();
          }


        }
        pendingUpdateEventRequest = null;
        break;
      case REQUEST_DELETECALENDAREVENT:
        if ((PermissionUtils.getTargetSdkVersion(target) < 23) && !PermissionUtils.hasSelfPermissions(target, deleteEventPermissions)) {
          target.onCalendarPermissionDenied();
          return;
        }

        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (pendingDeleteEventRequest != null) {
            pendingDeleteEventRequest.grant();
          }

        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, deleteEventPermissions)) {
            target.onCalendarNeverAskAgain();
          } else {
            target.onCalendarPermissionDenied();
          }


        }
        pendingDeleteEventRequest = null;
        break;
    }
  }

  /**
   * Saves the activity weakly and the matter for one add. grant() replays addScheduleEvent,
   * proceed() asks for the permissions again under the same code, and cancel() reports denial;
   * each does nothing once the activity is gone.
   */
  private static final class AddCalendarEventPermissionRequest implements GrantableRequest {
    private final WeakReference<CalendarMainActivity> activityRef;
    private final Matter matter;

    private AddCalendarEventPermissionRequest(CalendarMainActivity target, Matter matter) {
      this.activityRef = new WeakReference<>(target);
      this.matter = matter;
    }

    @Override
    public void proceed() {
      CalendarMainActivity target = this.activityRef.get();
      if (target != null) {
        ActivityCompat.requestPermissions(target, CalendarMainActivityPermissionsDispatcher.addEventPermissions, REQUEST_ADDCALENDAREVENT);
      }
    }

    @Override
    public void cancel() {
      CalendarMainActivity target = this.activityRef.get();
      if (target != null) {
        target.onCalendarPermissionDenied();
      }
    }

    @Override
    public void grant() {
      CalendarMainActivity target = this.activityRef.get();
      if (target != null) {
        target.addScheduleEvent(matter);
      }
    }
  }

  /**
   * Like the add request, but grant() opens the matter using the stored event type and matter
   * through openMatter.
   */
  private static final class CreateMatterPermissionRequest implements GrantableRequest {
    private WeakReference<CalendarMainActivity> activityRef;
    private int eventType;
    private Matter matter;

    @Override
    public void proceed() {
      CalendarMainActivity target = this.activityRef.get();
      if (target != null) {
        ActivityCompat.requestPermissions(target, CalendarMainActivityPermissionsDispatcher.createMatterPermissions, REQUEST_CREATEMATTER);
      }
    }

    @Override
    public void cancel() {
      CalendarMainActivity target = this.activityRef.get();
      if (target != null) {
        target.onCalendarPermissionDenied();
      }
    }

    @Override
    public void grant() {
      CalendarMainActivity target = this.activityRef.get();
      if (target != null) {
        target.openMatter(eventType, matter);
      }
    }
  }
  /**
   * grant() passes both the old and new matter to updateScheduleEvent; proceed and cancel behave
   * as in the add request.
   */
  private static final class UpdateCalendarEventPermissionRequest implements GrantableRequest {
    private WeakReference<CalendarMainActivity> activityRef;
    private Matter oldMatter;
    private Matter newMatter;

    @Override
    public void proceed() {
      CalendarMainActivity target = this.activityRef.get();
      if (target != null) {
        ActivityCompat.requestPermissions(target, CalendarMainActivityPermissionsDispatcher.updateEventPermissions, REQUEST_UPDATECALENDAREVENT);
      }
    }

    @Override
    public void cancel() {
      CalendarMainActivity target = this.activityRef.get();
      if (target != null) {
        target.onCalendarPermissionDenied();
      }
    }

    @Override
    public void grant() {
      CalendarMainActivity target = this.activityRef.get();
      if (target != null) {
        target.updateScheduleEvent(oldMatter, newMatter);
      }
    }
  }

  /**
   * Mirrors the add request, with grant() calling deleteScheduleEvent for the saved matter.
   */
  private static final class DeleteCalendarEventPermissionRequest implements GrantableRequest {
    private final WeakReference<CalendarMainActivity> activityRef;
    private final Matter matter;

    private DeleteCalendarEventPermissionRequest(CalendarMainActivity target, Matter matter) {
      this.activityRef = new WeakReference<>(target);
      this.matter = matter;
    }

    @Override
    public void proceed() {
      CalendarMainActivity target = this.activityRef.get();
      if (target != null) {
        ActivityCompat.requestPermissions(target, CalendarMainActivityPermissionsDispatcher.deleteEventPermissions, REQUEST_DELETECALENDAREVENT);
      }
    }

    @Override
    public void cancel() {
      CalendarMainActivity target = this.activityRef.get();
      if (target != null) {
        target.onCalendarPermissionDenied();
      }
    }

    @Override
    public void grant() {
      CalendarMainActivity target = this.activityRef.get();
      if (target != null) {
        target.deleteScheduleEvent(matter);
      }
    }
  }

}

/*
 * Runs the activity's calendar actions only once WRITE_CALENDAR and READ_CALENDAR are held. When
 * they are missing, the arguments are kept in a static pending request and the system is asked
 * with a per-action request code, 6 for add through 9 for delete. When the activity forwards the
 * permission result, onRequestPermissionsResult maps the code back to its action. Depending on the
 * result, it runs the pending request's grant or shows one of the activity's denial toasts, then
 * clears that pending field. Pending requests hold the activity through a weak reference, so their
 * callbacks do nothing once it has been collected.
 */
package com.drabera.doudou.bimworks.module.calendar;

import android.support.v4.app.ActivityCompat;

import com.drabera.doudou.bimworks.module.calendar.data.Matter;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class CalendarActivityPermissionsDispatcher {
    /**
     * Every action needs the same two permissions; each action keeps its own array and its own
     * request code: add 6, create 7, update 8, delete 9.
     */
    private static final String[] addEventPermissions = new String[]{"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"} ;
    private static final String[] createMatterPermissions = new String[]{"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"} ;
    private static final String[] updateEventPermissions = new String[]{"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"} ;
    private static final String[] deleteEventPermissions = new String[]{"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"} ;

    /**
     * At most one request per action can be pending. A second request before the result arrives
     * replaces the first, and each field is cleared once its result is handled.
     */
    private static GrantableRequest pendingAddRequest;
    private static GrantableRequest pendingCreateRequest;
    private static GrantableRequest pendingUpdateRequest;
    private static GrantableRequest pendingDeleteRequest;

    private CalendarActivityPermissionsDispatcher() {

    }

    /**
     * Runs the action at once when both permissions are held. Otherwise it keeps the matter in a
     * pending request and asks the system, and onRequestPermissionsResult finishes the job.
     */
    static void addCalendarEventWithPermissionCheck(CalendarActivity target, Matter matter) {
        if (PermissionUtils.hasSelfPermissions(target, addEventPermissions)) {
            target.addCalendarEvent(matter);
        } else {
            pendingAddRequest = new AddCalendarEventPermissionRequest(target, matter);
            ActivityCompat.requestPermissions(target, addEventPermissions, 6);
        }
    }

    /**
     * onActivityResult calls this for code 2 just before adding the edited matter, so the two
     * actions can each hold their own pending request.
     */
    static void deleteCalendarEventWithPermissionCheck(CalendarActivity target, Matter matter) {
        if (PermissionUtils.hasSelfPermissions(target, deleteEventPermissions)) {
            target.deleteCalendarEvent(matter);
        } else {
            pendingDeleteRequest = new DeleteCalendarEventPermissionRequest(target, matter);
            ActivityCompat.requestPermissions(target, deleteEventPermissions, 9);
        }
    }

    /**
     * Each case follows the same order. On a target SDK below 23, a missing permission only shows
     * the denied toast and returns before the pending field is cleared. If all results are
     * granted, the pending action runs. A denial where the system no longer offers a rationale
     * counts as never-ask-again, and any other denial shows the denied toast. Other codes,
     * including the activity's own 10, match no case.
     */
    static void onRequestPermissionsResult(CalendarActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 6:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, addEventPermissions)) {
                    target.showPermissionDeniedToast();
                    return;
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingAddRequest != null) {
                        pendingAddRequest.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, addEventPermissions)) {
                    target.showNeverAskAgainToast();
                } else {
                    target.showPermissionDeniedToast();
                }
                pendingAddRequest = null;
                break;
            case 7:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, createMatterPermissions)) {
                    target.showPermissionDeniedToast();
                    return;
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingCreateRequest != null) {
                        pendingCreateRequest.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, createMatterPermissions)) {
                    target.showNeverAskAgainToast();
                } else {
                    target.showPermissionDeniedToast();
                }
                pendingCreateRequest = null;
                break;
            case 8:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, updateEventPermissions)) {
                    target.showPermissionDeniedToast();
                    return;
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingUpdateRequest != null) {
                        pendingUpdateRequest.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, updateEventPermissions)) {
                    target.showNeverAskAgainToast();
                } else {
                    target.showPermissionDeniedToast();
                }
                pendingUpdateRequest = null;
                break;
            case 9:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, deleteEventPermissions)) {
                    target.showPermissionDeniedToast();
                    return;
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingDeleteRequest != null) {
                        pendingDeleteRequest.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, deleteEventPermissions)) {
                    target.showNeverAskAgainToast();
                } else {
                    target.showPermissionDeniedToast();
                }
                pendingDeleteRequest = null;
        }

    }

    /**
     * Holds the activity only weakly so a pending request does not keep a finished activity in
     * memory. Each callback returns without effect once the reference has been cleared.
     */
    private static final class AddCalendarEventPermissionRequest implements GrantableRequest {
        private final WeakReference<CalendarActivity> weakReference;
        private final Matter matter;

        private AddCalendarEventPermissionRequest(CalendarActivity target, Matter matter) {
            this.weakReference = new WeakReference(target);
            this.matter = matter;
        }

        /**
         * proceed repeats the system request with the same code 6, cancel shows the denied toast,
         * and grant performs the deferred add.
         */
        @Override
        public void proceed() {
            CalendarActivity target = (CalendarActivity) this.weakReference.get();
            if (target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, CalendarActivityPermissionsDispatcher.addEventPermissions, 6);
        }

        @Override
        public void cancel() {
            CalendarActivity target = (CalendarActivity) this.weakReference.get();
            if (target == null) {
                return;
            }

            target.showPermissionDeniedToast();
        }

        @Override
        public void grant() {
            CalendarActivity target = (CalendarActivity) this.weakReference.get();
            if (target == null) {
                return;
            }

            target.addCalendarEvent(this.matter);
        }
    }

    /**
     * grant opens the edit screen through createMatter with the stored position and matter;
     * proceed asks again with code 7.
     */
    private static final class CreateMatterPermissionRequest implements GrantableRequest {
        private WeakReference<CalendarActivity> weakReference;
        private int position;
        private Matter matter;

        @Override
        public void proceed() {
            CalendarActivity target = (CalendarActivity) this.weakReference.get();
            if (target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, CalendarActivityPermissionsDispatcher.createMatterPermissions, 7);
        }

        @Override
        public void cancel() {
            CalendarActivity target = (CalendarActivity) this.weakReference.get();
            if (target == null) {
                return;
            }

            target.showPermissionDeniedToast();
        }

        @Override
        public void grant() {
            CalendarActivity target = (CalendarActivity) this.weakReference.get();
            if (target == null) {
                return;
            }

            target.createMatter(this.position, this.matter);
        }
    }

    /**
     * grant passes the original and the edited matter to updateCalendarEvent; proceed asks again
     * with code 8.
     */
    private static final class UpdateCalendarEventPermissionRequest implements GrantableRequest {
        private WeakReference<CalendarActivity> weakReference;
        private Matter originalMatter;
        private Matter updatedMatter;

        @Override
        public void proceed() {
            CalendarActivity target = (CalendarActivity) this.weakReference.get();
            if (target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, CalendarActivityPermissionsDispatcher.updateEventPermissions, 8);
        }

        @Override
        public void cancel() {
            CalendarActivity target = (CalendarActivity) this.weakReference.get();
            if (target == null) {
                return;
            }

            target.showPermissionDeniedToast();
        }

        @Override
        public void grant() {
            CalendarActivity target = (CalendarActivity) this.weakReference.get();
            if (target == null) {
                return;
            }

            target.updateCalendarEvent(this.originalMatter, this.updatedMatter);
        }
    }

    /**
     * Works like the add request, but grant deletes the event for the stored matter and proceed
     * asks again with code 9.
     */
    private static final class DeleteCalendarEventPermissionRequest implements GrantableRequest {
        private final WeakReference<CalendarActivity> weakReference;
        private final Matter matter;

        private DeleteCalendarEventPermissionRequest(CalendarActivity target, Matter matter) {
            this.weakReference = new WeakReference(target);
            this.matter = matter;
        }

        @Override
        public void proceed() {
            CalendarActivity target = (CalendarActivity)this.weakReference.get();
            if (target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, CalendarActivityPermissionsDispatcher.deleteEventPermissions, 9);
        }

        @Override
        public void cancel() {
            CalendarActivity target = (CalendarActivity)this.weakReference.get();
            if (target == null) {
                return;
            }

            target.showPermissionDeniedToast();
        }

        @Override
        public void grant() {
            CalendarActivity target = (CalendarActivity)this.weakReference.get();
            if (target == null) {
                return;
            }

            target.deleteCalendarEvent(this.matter);
        }
    }
}

/*
 * Lets an activity forward its lifecycle to registered IUILifecycle objects: onResume goes to
 * onResume, onStop to onPause, and onDestroy to onDestroy, after which the set is emptied. A
 * HashSet holds them, so an object added twice is called once and the call order is unspecified.
 */
package com.drabera.doudou.bimworks.module.doudou.pn;

import com.drabera.doudou.bimworks.module.doudou.pn.ui.IUILifecycle;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseActivity extends com.drabera.doudou.bimworks.base.BaseActivity {
  private final Set<IUILifecycle> lifecycles = new HashSet<>();

  protected final void addLifecycles(IUILifecycle... lifecycles) {
    // A null array, an empty array and null elements are all ignored.
    if (lifecycles == null || lifecycles.length <= 0) {
      return;
    }
    for (IUILifecycle lifecycle : lifecycles) {
      if (lifecycle == null) {
        continue;
      }
      this.lifecycles.add(lifecycle);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    for (IUILifecycle lifecycle : lifecycles) {
      lifecycle.onResume();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    for (IUILifecycle lifecycle : lifecycles) {
      lifecycle.onPause();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    for (IUILifecycle lifecycle : lifecycles) {
      lifecycle.onDestroy();
    }
    // Cleared so destroyed objects are not held by the activity.
    lifecycles.clear();
  }


}

/*
 * A startup command that, once executed, listens on the default EventBus for a sticky feature
 * event. If features and the annual-meeting flag are enabled and the stored activity is an
 * unpaused HomeActivity, it opens the given URL without extra options. It unregisters after the
 * first event it handles, enabled or not.
 */
package com.drabera.doudou.bimworks.module.home.command

import android.app.Activity
import com.drabera.doudou.bimworks.event.FeatureEvent
import com.drabera.doudou.bimworks.feature.FeatureManager
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_OpenWebUrl
import com.drabera.doudou.bimworks.module.home.HomeActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 年会命令
 */
class AnnualMeetingCommandKt(private val url:String) : BaseStartupCommand() {

    private var activity: Activity? = null

    override fun execute(activity: Activity): Boolean {
        this.activity = activity
        if (this.activity != null) {
            // Because the subscriber is sticky, registering here delivers the last posted
            // FeatureEvent at once, so the command reacts whether features were loaded before or
            // after execute ran.
            EventBus.getDefault().register(this)
        }

        return true
    }

    @Subscribe(sticky = true)
    fun onFeatureEvent(featureEvent: FeatureEvent) {
        if (featureEvent.isEnabled) {
            val manager = FeatureManager.getInstance()
            if (manager.isAnnualMeetingEnabled) {
                var currentActivity = activity
                if (currentActivity != null && (currentActivity is HomeActivity) && !currentActivity.isPaused) {
                    ACT_OpenWebUrl.open(currentActivity,url,false,false)
                }
            }
        }

        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
}

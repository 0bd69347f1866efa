/*
 * Declares the Dagger component built from BimModule and StorageModule. Each inject method takes
 * an object created outside Dagger, such as a manager, storage, presenter, service or activity,
 * and fills its @Inject fields. BimApp.resetComponent builds a fresh instance and injects
 * CommonProvider right away. Objects injected after a reset get the new component's singletons,
 * and objects injected earlier keep the old ones.
 */
package com.drabera.doudou.bimworks;

import com.drabera.doudou.bimworks.http.api.TeamRepo;
import com.drabera.doudou.bimworks.im.DataSync;
import com.drabera.doudou.bimworks.im.MessageSendListener;
import com.drabera.doudou.bimworks.im.MessageService;
import com.drabera.doudou.bimworks.im.Messenger;
import com.drabera.doudou.bimworks.im.chat.ChatPresenter;
import com.drabera.doudou.bimworks.im.chat.read.MessageReadPresenter;
import com.drabera.doudou.bimworks.im.database.Database;
import com.drabera.doudou.bimworks.im.database.di.StorageModule;
import com.drabera.doudou.bimworks.im.img.MsgImgPreviewPresenter;
import com.drabera.doudou.bimworks.im.manager.ContactManager;
import com.drabera.doudou.bimworks.im.manager.MessageSetManager;
import com.drabera.doudou.bimworks.im.manager.NotificationSetManager;
import com.drabera.doudou.bimworks.im.manager.SessionManager;
import com.drabera.doudou.bimworks.im.manager.SessionSettingManager;
import com.drabera.doudou.bimworks.im.storage.MessageStorage;
import com.drabera.doudou.bimworks.im.storage.RoomStorage;
import com.drabera.doudou.bimworks.im.storage.SessionStorage;
import com.drabera.doudou.bimworks.im.storage.TeamStorage;
import com.drabera.doudou.bimworks.im.storage.UserStorage;
import com.drabera.doudou.bimworks.module.contact.ContactPresenter;
import com.drabera.doudou.bimworks.module.contact.appoint.AppointPresenter;
import com.drabera.doudou.bimworks.module.contact.frequentcontact.FrequentContactPresenter;
import com.drabera.doudou.bimworks.module.doudou.zj.ui.ACT_ZJGKPTImagePager;
import com.drabera.doudou.bimworks.module.doudou.zj.utils.ZJDownloadClickListener;
import com.drabera.doudou.bimworks.module.team.discussDetail.DiscussDetailPresenter;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoPresenter;
import com.drabera.doudou.bimworks.search.SearchEngine;
import com.drabera.doudou.bimworks.service.ConfOrderCheckService;
import com.drabera.hnaresearch.CommonProvider;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {BimModule.class, StorageModule.class})
/**
 * Fills the injectable fields of objects built elsewhere; DaggerBimComponent implements it.
 */
public interface BimComponent {
    // BimApp.resetComponent calls this right after each build, so CommonProvider's fields follow
    // the current component.
    void inject(CommonProvider commonProvider);

    // The overload is chosen by the argument's static type; passing a subclass fills only the
    // fields declared in the named type and its supertypes.
    void inject(Database database);

    void inject(DataSync dataSync);

    void inject(SessionManager sessionManager);

    void inject(SessionSettingManager sessionSettingManager);

    void inject(ContactManager contactManager);

    void inject(ChatPresenter chatPresenter);

    void inject(AppointPresenter appointPresenter);

    void inject(DiscussDetailPresenter discussDetailPresenter);

    void inject(MessageService messageService);

    void inject(MessageStorage messageStorage);

    void inject(SessionStorage sessionStorage);

    void inject(UserStorage userStorage);

    void inject(RoomStorage roomStorage);

    void inject(TeamStorage teamStorage);

    void inject(TeamRepo teamRepo);

    // The target must already exist, because Dagger fills its fields but does not construct it.
    void inject(SearchEngine searchEngine);

    void inject(Messenger messenger);

    void inject(MessageSendListener messageSendListener);

    void inject(ContactPresenter contactPresenter);

    void inject(FrequentContactPresenter frequentContactPresenter);

    void inject(MessageReadPresenter messageReadPresenter);

    void inject(UserInfoPresenter userInfoPresenter);

    void inject(NotificationSetManager notificationSetManager);

    void inject(MessageSetManager messageSetManager);

    void inject(MsgImgPreviewPresenter msgImgPreviewPresenter);

    void inject(ConfOrderCheckService confOrderCheckService);

    void inject(ZJDownloadClickListener zJDownloadClickListener);

    // Android, not Dagger, creates the activity, so its fields can only be filled through this
    // members-injection method.
    void inject(ACT_ZJGKPTImagePager act_zjgkptImagePager);
}

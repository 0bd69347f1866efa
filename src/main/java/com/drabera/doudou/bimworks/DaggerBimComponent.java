/*
 * Builds one object graph for the messaging layer and hands its dependencies to objects that
 * already exist. A Builder collects two modules, and the private constructor runs initialize once.
 * initialize wires the module factories into providers, then feeds those providers into one
 * members injector per target type. Each inject overload forwards its argument to the matching
 * injector, which fills that object's injected members from the shared providers. Providers
 * wrapped in DoubleCheck hand out one instance per component, so objects injected by the same
 * component share storages and the database handle; two separately built components do not.
 */
package com.drabera.doudou.bimworks;

import android.content.Context;

import com.google.gson.Gson;
import com.drabera.doudou.bimworks.http.api.TeamRepo;
import com.drabera.doudou.bimworks.http.api.TeamRepo_MembersInjector;
import com.drabera.doudou.bimworks.im.DataSync;
import com.drabera.doudou.bimworks.im.DataSync_MembersInjector;
import com.drabera.doudou.bimworks.im.MessageSendListener;
import com.drabera.doudou.bimworks.im.MessageSendListener_MembersInjector;
import com.drabera.doudou.bimworks.im.MessageService;
import com.drabera.doudou.bimworks.im.MessageService_MembersInjector;
import com.drabera.doudou.bimworks.im.Messenger;
import com.drabera.doudou.bimworks.im.Messenger_MembersInjector;
import com.drabera.doudou.bimworks.im.chat.ChatPresenter;
import com.drabera.doudou.bimworks.im.chat.ChatPresenter_MembersInjector;
import com.drabera.doudou.bimworks.im.chat.read.MessageReadPresenter;
import com.drabera.doudou.bimworks.im.chat.read.MessageReadPresenter_MembersInjector;
import com.drabera.doudou.bimworks.im.database.Database;
import com.drabera.doudou.bimworks.im.database.Database_MembersInjector;
import com.drabera.doudou.bimworks.im.database.MessageDatabase;
import com.drabera.doudou.bimworks.im.database.RoomDatabase;
import com.drabera.doudou.bimworks.im.database.SessionDatabase;
import com.drabera.doudou.bimworks.im.database.TeamDatabase;
import com.drabera.doudou.bimworks.im.database.UserDatabase;
import com.drabera.doudou.bimworks.im.database.di.StorageModule;
import com.drabera.doudou.bimworks.im.database.di.StorageModule_ProvideDatabaseFactory;
import com.drabera.doudou.bimworks.im.database.di.StorageModule_ProvideMessageDatabaseFactory;
import com.drabera.doudou.bimworks.im.database.di.StorageModule_ProvideMessageStorageFactory;
import com.drabera.doudou.bimworks.im.database.di.StorageModule_ProvideRoomDatabaseFactory;
import com.drabera.doudou.bimworks.im.database.di.StorageModule_ProvideRoomStorageFactory;
import com.drabera.doudou.bimworks.im.database.di.StorageModule_ProvideSessionDatabaseFactory;
import com.drabera.doudou.bimworks.im.database.di.StorageModule_ProvideSessionStorageFactory;
import com.drabera.doudou.bimworks.im.database.di.StorageModule_ProvideTeamDatabaseFactory;
import com.drabera.doudou.bimworks.im.database.di.StorageModule_ProvideTeamStorageFactory;
import com.drabera.doudou.bimworks.im.database.di.StorageModule_ProvideUserDatabaseFactory;
import com.drabera.doudou.bimworks.im.database.di.StorageModule_ProvideUserStorageFactory;
import com.drabera.doudou.bimworks.im.img.MsgImgPreviewPresenter;
import com.drabera.doudou.bimworks.im.img.MsgImgPreviewPresenter_MembersInjector;
import com.drabera.doudou.bimworks.im.manager.ContactManager;
import com.drabera.doudou.bimworks.im.manager.ContactManager_MembersInjector;
import com.drabera.doudou.bimworks.im.manager.MessageSetManager;
import com.drabera.doudou.bimworks.im.manager.NotificationSetManager;
import com.drabera.doudou.bimworks.im.manager.SessionManager;
import com.drabera.doudou.bimworks.im.manager.SessionManager_MembersInjector;
import com.drabera.doudou.bimworks.im.manager.SessionSettingManager;
import com.drabera.doudou.bimworks.im.manager.SessionSettingManager_MembersInjector;
import com.drabera.doudou.bimworks.im.storage.MessageStorage;
import com.drabera.doudou.bimworks.im.storage.MessageStorage_MembersInjector;
import com.drabera.doudou.bimworks.im.storage.RoomStorage;
import com.drabera.doudou.bimworks.im.storage.RoomStorage_MembersInjector;
import com.drabera.doudou.bimworks.im.storage.SessionStorage;
import com.drabera.doudou.bimworks.im.storage.SessionStorage_MembersInjector;
import com.drabera.doudou.bimworks.im.storage.TeamStorage;
import com.drabera.doudou.bimworks.im.storage.TeamStorage_MembersInjector;
import com.drabera.doudou.bimworks.im.storage.UserStorage;
import com.drabera.doudou.bimworks.im.storage.UserStorage_MembersInjector;
import com.drabera.doudou.bimworks.module.contact.ContactPresenter;
import com.drabera.doudou.bimworks.module.contact.ContactPresenter_MembersInjector;
import com.drabera.doudou.bimworks.module.contact.appoint.AppointPresenter;
import com.drabera.doudou.bimworks.module.contact.appoint.AppointPresenter_MembersInjector;
import com.drabera.doudou.bimworks.module.contact.frequentcontact.FrequentContactPresenter;
import com.drabera.doudou.bimworks.module.contact.frequentcontact.FrequentContactPresenter_MembersInjector;
import com.drabera.doudou.bimworks.module.doudou.zj.ui.ACT_ZJGKPTImagePager;
import com.drabera.doudou.bimworks.module.doudou.zj.ui.ACT_ZJGKPTImagePager_MembersInjector;
import com.drabera.doudou.bimworks.module.doudou.zj.utils.ZJDownloadClickListener;
import com.drabera.doudou.bimworks.module.doudou.zj.utils.ZJDownloadClickListener_MembersInjector;
import com.drabera.doudou.bimworks.module.team.discussDetail.DiscussDetailPresenter;
import com.drabera.doudou.bimworks.module.team.discussDetail.DiscussDetailPresenter_MembersInjector;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoPresenter;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoPresenter_MembersInjector;
import com.drabera.doudou.bimworks.search.SearchEngine;
import com.drabera.doudou.bimworks.search.SearchEngine_MembersInjector;
import com.drabera.doudou.bimworks.service.ConfOrderCheckService;
import com.drabera.doudou.bimworks.service.ConfOrderCheckService_MembersInjector;
import com.drabera.hnaresearch.CommonProvider;
import com.drabera.hnaresearch.CommonProvider_MembersInjector;
import com.drabera.hnaresearch.IAppManager;
import com.drabera.hnaresearch.IEventManager;
import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every field below is written only inside initialize, so all inject methods assume the
 * constructor has finished before they are called.
 */
public final class DaggerBimComponent implements BimComponent {
    /**
     * Each storage provider is shared by many injectors and wrapped in DoubleCheck, so a
     * ChatPresenter and a SearchEngine injected by this component receive the same MessageStorage
     * instance.
     */
    private Provider<MessageStorage> messageStorageProvider;
    private Provider<UserStorage> userStorageProvider;
    private Provider<RoomStorage> roomStorageProvider;
    private Provider<SessionStorage> sessionStorageProvider;
    private Provider<TeamStorage> teamStorageProvider;
    private MembersInjector<Database> databaseMembersInjector;
    private MembersInjector<CommonProvider> commonProviderMembersInjector;
    private MembersInjector<DataSync> dataSyncMembersInjector;
    private MembersInjector<SessionManager> sessionManagerMembersInjector;
    private MembersInjector<SessionSettingManager> sessionSettingManagerMembersInjector;
    private MembersInjector<ContactManager> contactManagerMembersInjector;
    private MembersInjector<ChatPresenter> chatPresenterMembersInjector;
    private MembersInjector<AppointPresenter> appointPresenterMembersInjector;
    private MembersInjector<DiscussDetailPresenter> discussDetailPresenterMembersInjector;
    private MembersInjector<MessageService> messageServiceMembersInjector;
    /**
     * The database providers feed only the storage injectors and, like the storage providers, are
     * memoized per component.
     */
    private Provider<MessageDatabase> messageDatabaseProvider;
    private Provider<UserDatabase> userDatabaseProvider;
    private MembersInjector<MessageStorage> messageStorageMembersInjector;
    private Provider<SessionDatabase> sessionDatabaseProvider;
    private MembersInjector<SessionStorage> sessionStorageMembersInjector;
    private MembersInjector<UserStorage> userStorageMembersInjector;
    private Provider<RoomDatabase> roomDatabaseProvider;
    private MembersInjector<RoomStorage> roomStorageMembersInjector;
    private Provider<TeamDatabase> teamDatabaseProvider;
    private MembersInjector<TeamStorage> teamStorageMembersInjector;
    private MembersInjector<TeamRepo> teamRepoMembersInjector;
    private MembersInjector<SearchEngine> searchEngineMembersInjector;
    private MembersInjector<Messenger> messengerMembersInjector;
    private MembersInjector<MessageSendListener> messageSendListenerMembersInjector;
    private MembersInjector<ContactPresenter> contactPresenterMembersInjector;
    private MembersInjector<FrequentContactPresenter> frequentContactPresenterMembersInjector;
    private MembersInjector<MessageReadPresenter> messageReadPresenterMembersInjector;
    private MembersInjector<UserInfoPresenter> userInfoPresenterMembersInjector;
    private MembersInjector<MsgImgPreviewPresenter> msgImgPreviewPresenterMembersInjector;
    private MembersInjector<ConfOrderCheckService> confOrderCheckServiceMembersInjector;
    private MembersInjector<ZJDownloadClickListener> zjDownloadClickListenerMembersInjector;
    private MembersInjector<ACT_ZJGKPTImagePager> actZjgkptImagePagerMembersInjector;
    /**
     * These four providers back CommonProvider; only the app manager and event manager are
     * memoized.
     */
    private Provider<IAppManager> appManagerProvider;
    private Provider<Gson> gsonProvider;
    private Provider<IEventManager> eventManagerProvider;
    private Provider<Context> contextProvider;
    /**
     * Holds a single BriteDatabase handle for this component, created on first use and reused by
     * every Database injected here.
     */
    private Provider<BriteDatabase> briteDatabaseProvider;
    /**
     * This constructor is only reachable through Builder.build, which makes sure both modules are
     * non-null before it runs.
     */
    private DaggerBimComponent(Builder builder) {
        // The assert only fires when assertions are enabled; otherwise a null builder fails in
        // initialize with a NullPointerException on builder.bimModule.
        assert builder != null;
        initialize(builder);
    }

    /**
     * Callers use it as builder(), then optionally storageModule(...), then build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here: each create call receives the current value of a provider field, so that
     * field must be assigned above it. For example, messageStorageProvider is set before
     * sessionManagerMembersInjector is built; moving the assignment below would hand that injector
     * a null provider. The order of the field declarations has no effect.
     */
    private void initialize(final Builder builder) {
        // DoubleCheck.provider calls the wrapped factory at most once, lazily on the first get(),
        // and returns the cached instance afterwards; its locking keeps concurrent first calls to
        // a single instance.
        this.appManagerProvider = DoubleCheck.provider(BimModule_ProvideBimManagerFactory.create(builder.bimModule));
        // This provider is not wrapped, so every get() goes back to the module and may return a
        // new Gson for each injected CommonProvider.
        this.gsonProvider = BimModule_ProvideGsonFactory.create(builder.bimModule);
        this.eventManagerProvider = DoubleCheck.provider(BimModule_ProvideEventManagerFactory.create(builder.bimModule));
        // Also unwrapped, so the Context is fetched from the module again on each get().
        this.contextProvider = BimModule_ProvideContextFactory.create(builder.bimModule);
        this.commonProviderMembersInjector =
                CommonProvider_MembersInjector.create(appManagerProvider, gsonProvider, eventManagerProvider, contextProvider);
        // Nothing is opened here; DoubleCheck defers the factory until the provider is first asked
        // for a value, such as when a Database is injected.
        this.briteDatabaseProvider =
                DoubleCheck.provider(StorageModule_ProvideDatabaseFactory.create(builder.storageModule));
        this.databaseMembersInjector = Database_MembersInjector.create(briteDatabaseProvider);
        // These four storage providers must exist before dataSyncMembersInjector, which captures
        // all of them.
        this.userStorageProvider = DoubleCheck.provider(StorageModule_ProvideUserStorageFactory.create(builder.storageModule));
        this.roomStorageProvider = DoubleCheck.provider(StorageModule_ProvideRoomStorageFactory.create(builder.storageModule));
        this.sessionStorageProvider = DoubleCheck.provider(StorageModule_ProvideSessionStorageFactory.create(builder.storageModule));
        this.teamStorageProvider = DoubleCheck.provider(StorageModule_ProvideTeamStorageFactory.create(builder.storageModule));
        this.dataSyncMembersInjector =
                DataSync_MembersInjector.create(userStorageProvider, roomStorageProvider, sessionStorageProvider, teamStorageProvider);
        // This is assigned after DataSync's injector, which does not use it, but before every
        // later injector that does.
        this.messageStorageProvider = DoubleCheck.provider(StorageModule_ProvideMessageStorageFactory.create(builder.storageModule));
        // SessionManager and MessageService are the only two injectors here that take all five
        // storage providers.
        this.sessionManagerMembersInjector =
                SessionManager_MembersInjector.create(
                        userStorageProvider,
                        roomStorageProvider,
                        sessionStorageProvider,
                        messageStorageProvider,
                        teamStorageProvider);
        // Only the session and team storages are needed here.
        this.sessionSettingManagerMembersInjector =
                SessionSettingManager_MembersInjector.create(sessionStorageProvider, teamStorageProvider);
        this.contactManagerMembersInjector = ContactManager_MembersInjector.create(userStorageProvider);
        this.chatPresenterMembersInjector =
                ChatPresenter_MembersInjector.create(messageStorageProvider, sessionStorageProvider, roomStorageProvider);
        this.appointPresenterMembersInjector = AppointPresenter_MembersInjector.create(roomStorageProvider);
        this.discussDetailPresenterMembersInjector =
                DiscussDetailPresenter_MembersInjector.create(roomStorageProvider);
        this.messageServiceMembersInjector =
                MessageService_MembersInjector.create(
                        messageStorageProvider,
                        teamStorageProvider,
                        sessionStorageProvider,
                        roomStorageProvider,
                        userStorageProvider);
        // The database providers are consumed only by the storage injectors below, so they are
        // created next to them.
        this.messageDatabaseProvider =
                DoubleCheck.provider(StorageModule_ProvideMessageDatabaseFactory.create(builder.storageModule));
        this.userDatabaseProvider = DoubleCheck.provider(StorageModule_ProvideUserDatabaseFactory.create(builder.storageModule));
        // MessageStorage is injected with both the message and the user database.
        this.messageStorageMembersInjector =
                MessageStorage_MembersInjector.create(messageDatabaseProvider, userDatabaseProvider);
        this.sessionDatabaseProvider =
                DoubleCheck.provider(StorageModule_ProvideSessionDatabaseFactory.create(builder.storageModule));
        this.sessionStorageMembersInjector = SessionStorage_MembersInjector.create(sessionDatabaseProvider);
        this.userStorageMembersInjector = UserStorage_MembersInjector.create(userDatabaseProvider);
        this.roomDatabaseProvider = DoubleCheck.provider(StorageModule_ProvideRoomDatabaseFactory.create(builder.storageModule));
        // RoomStorage gets the room database plus the memoized UserStorage provider, so it uses
        // the same UserStorage as the rest of the component.
        this.roomStorageMembersInjector = RoomStorage_MembersInjector.create(roomDatabaseProvider, userStorageProvider);
        this.teamDatabaseProvider = DoubleCheck.provider(StorageModule_ProvideTeamDatabaseFactory.create(builder.storageModule));
        this.teamStorageMembersInjector = TeamStorage_MembersInjector.create(teamDatabaseProvider);
        // From here on each injector reuses storage providers created above; none of them adds new
        // instances.
        this.teamRepoMembersInjector =
                TeamRepo_MembersInjector.create(roomStorageProvider, teamStorageProvider, sessionStorageProvider);
        this.searchEngineMembersInjector =
                SearchEngine_MembersInjector.create(teamStorageProvider, roomStorageProvider, messageStorageProvider, userStorageProvider);
        // Several listeners, presenters and services below take only messageStorageProvider, so
        // all of them share one MessageStorage.
        this.messengerMembersInjector = Messenger_MembersInjector.create(messageStorageProvider);
        this.messageSendListenerMembersInjector = MessageSendListener_MembersInjector.create(messageStorageProvider);
        this.contactPresenterMembersInjector = ContactPresenter_MembersInjector.create(userStorageProvider);
        this.frequentContactPresenterMembersInjector =
                FrequentContactPresenter_MembersInjector.create(userStorageProvider);
        this.messageReadPresenterMembersInjector = MessageReadPresenter_MembersInjector.create(userStorageProvider);
        this.userInfoPresenterMembersInjector = UserInfoPresenter_MembersInjector.create(userStorageProvider);
        this.msgImgPreviewPresenterMembersInjector =
                MsgImgPreviewPresenter_MembersInjector.create(messageStorageProvider);
        this.confOrderCheckServiceMembersInjector =
                ConfOrderCheckService_MembersInjector.create(messageStorageProvider);
        this.zjDownloadClickListenerMembersInjector =
                ZJDownloadClickListener_MembersInjector.create(messageStorageProvider);
        this.actZjgkptImagePagerMembersInjector =
                ACT_ZJGKPTImagePager_MembersInjector.create(messageStorageProvider);
    }

    /**
     * This fills the given instance's injected members. Call it after constructing the object and
     * before using those members, because none of them is set until then.
     */
    @Override
    public void inject(CommonProvider commonProvider) {
        commonProviderMembersInjector.injectMembers(commonProvider);
    }

    /**
     * The Database receives the component's single BriteDatabase handle, so every Database
     * injected here uses the same store.
     */
    @Override
    public void inject(Database database) {
        databaseMembersInjector.injectMembers(database);
    }

    @Override
    public void inject(DataSync dataSync) {
        dataSyncMembersInjector.injectMembers(dataSync);
    }

    /**
     * The same pattern holds for each overload below. Java picks the overload by the static type
     * of the argument, so an object passed as a type with no matching overload does not compile.
     */
    @Override
    public void inject(SessionManager sessionManager) {
        sessionManagerMembersInjector.injectMembers(sessionManager);
    }

    @Override
    public void inject(SessionSettingManager sessionSettingManager) {
        sessionSettingManagerMembersInjector.injectMembers(sessionSettingManager);
    }

    @Override
    public void inject(ContactManager contactManager) {
        contactManagerMembersInjector.injectMembers(contactManager);
    }

    @Override
    public void inject(ChatPresenter chatPresenter) {
        chatPresenterMembersInjector.injectMembers(chatPresenter);
    }

    @Override
    public void inject(AppointPresenter appointPresenter) {
        appointPresenterMembersInjector.injectMembers(appointPresenter);
    }

    @Override
    public void inject(DiscussDetailPresenter discussDetailPresenter) {
        discussDetailPresenterMembersInjector.injectMembers(discussDetailPresenter);
    }

    @Override
    public void inject(MessageService messageService) {
        messageServiceMembersInjector.injectMembers(messageService);
    }

    /**
     * Storage objects can be injected too; they receive database providers rather than storage
     * providers.
     */
    @Override
    public void inject(MessageStorage messageStorage) {
        messageStorageMembersInjector.injectMembers(messageStorage);
    }

    @Override
    public void inject(SessionStorage sessionStorage) {
        sessionStorageMembersInjector.injectMembers(sessionStorage);
    }

    @Override
    public void inject(UserStorage userStorage) {
        userStorageMembersInjector.injectMembers(userStorage);
    }

    /**
     * RoomStorage is the one storage that also depends on another storage (UserStorage) besides
     * its database.
     */
    @Override
    public void inject(RoomStorage roomStorage) {
        roomStorageMembersInjector.injectMembers(roomStorage);
    }

    @Override
    public void inject(TeamStorage teamStorage) {
        teamStorageMembersInjector.injectMembers(teamStorage);
    }

    @Override
    public void inject(TeamRepo teamRepo) {
        teamRepoMembersInjector.injectMembers(teamRepo);
    }

    @Override
    public void inject(SearchEngine searchEngine) {
        searchEngineMembersInjector.injectMembers(searchEngine);
    }

    @Override
    public void inject(Messenger messenger) {
        messengerMembersInjector.injectMembers(messenger);
    }

    @Override
    public void inject(MessageSendListener messageSendListener) {
        messageSendListenerMembersInjector.injectMembers(messageSendListener);
    }

    @Override
    public void inject(ContactPresenter contactPresenter) {
        contactPresenterMembersInjector.injectMembers(contactPresenter);
    }

    @Override
    public void inject(FrequentContactPresenter frequentContactPresenter) {
        frequentContactPresenterMembersInjector.injectMembers(frequentContactPresenter);
    }

    @Override
    public void inject(MessageReadPresenter messageReadPresenter) {
        messageReadPresenterMembersInjector.injectMembers(messageReadPresenter);
    }

    @Override
    public void inject(UserInfoPresenter userInfoPresenter) {
        userInfoPresenterMembersInjector.injectMembers(userInfoPresenter);
    }

    /**
     * NotificationSetManager has no injector field; noOp leaves the instance unchanged, so this
     * call has no effect.
     */
    @Override
    public void inject(NotificationSetManager notificationSetManager) {
        MembersInjectors.noOp().injectMembers(notificationSetManager);
    }

    /**
     * In the same way, MessageSetManager receives nothing.
     */
    @Override
    public void inject(MessageSetManager messageSetManager) {
        MembersInjectors.noOp().injectMembers(messageSetManager);
    }

    @Override
    public void inject(MsgImgPreviewPresenter msgImgPreviewPresenter) {
        msgImgPreviewPresenterMembersInjector.injectMembers(msgImgPreviewPresenter);
    }

    @Override
    public void inject(ConfOrderCheckService confOrderCheckService) {
        confOrderCheckServiceMembersInjector.injectMembers(confOrderCheckService);
    }

    @Override
    public void inject(ZJDownloadClickListener zjDownloadClickListener) {
        zjDownloadClickListenerMembersInjector.injectMembers(zjDownloadClickListener);
    }

    /**
     * Like the other message-storage consumers, the pager gets the shared MessageStorage.
     */
    @Override
    public void inject(ACT_ZJGKPTImagePager act_zjgkptImagePager) {
        actZjgkptImagePagerMembersInjector.injectMembers(act_zjgkptImagePager);
    }

    /**
     * The Builder collects modules before build. Each build call yields a new component with its
     * own memoized instances, even on the same Builder.
     */
    public static final class Builder {
        /**
         * This field has no setter, so build always fills it with a new BimModule.
         */
        private BimModule bimModule;

        /**
         * This module is optional; when it is left unset, build supplies a default StorageModule.
         */
        private StorageModule storageModule;

        private Builder() {
        }

        /**
         * Defaults are written into the Builder's own fields, so a second build on the same
         * Builder reuses the modules chosen the first time.
         */
        public BimComponent build() {
            if (bimModule == null) {
                this.bimModule = new BimModule();
            }
            if (storageModule == null) {
                this.storageModule = new StorageModule();
            }
            // The return type is the interface, so callers see only the inject methods.
            return new DaggerBimComponent(this);
        }

        /**
         * Supplies the StorageModule whose factories back every storage and database provider; it
         * only takes effect if called before build.
         */
        public Builder storageModule(StorageModule storageModule) {
            // checkNotNull throws a NullPointerException on null, so a bad argument fails here
            // rather than later inside initialize.
            this.storageModule = Preconditions.checkNotNull(storageModule);
            return this;
        }
    }
}

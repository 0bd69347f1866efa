/*
 * Loads a card for the detail screen and writes it to the device contacts. loadCard fetches the
 * card, fills its mobiles list from its mobile entries and passes it to the view. saveContactAsync
 * wraps runExport in an Observable that either adds a new contact or syncs with the contact linked
 * to this card, then reports the contact id as the sync result. A local table maps user id and
 * card id to contact id; it is written after an add and read before a sync. shareContacts instead
 * hands the card fields to the system insert-contact screen.
 */
package com.drabera.doudou.bimworks.module.card.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.module.card.api.CardRepo;
import com.drabera.doudou.bimworks.module.card.data.Card;
import com.drabera.doudou.bimworks.module.card.data.CardData;
import com.drabera.doudou.bimworks.module.card.data.CompanyInfo;
import com.drabera.doudou.bimworks.module.card.data.MobileInfo;
import com.drabera.doudou.bimworks.module.card.database.DBUtils;
import com.drabera.doudou.bimworks.util.ContactBean;
import com.drabera.doudou.bimworks.util.ContactUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class CardDetailPresenter extends CardDetailContract.Presenter {


    /**
     * Set once in the constructor and read by every callback; the load callbacks return early when
     * it is null.
     */
    CardDetailContract.View view;

    public CardDetailPresenter(CardDetailContract.View view) {
        this.view = view;
    }

    /**
     * A null or empty id reports a load error and sends no request. Otherwise the view is cast to
     * Activity to read the loading text.
     */
    public void loadCard(String id) {
        if (TextUtils.isEmpty(id)) {
            view.showLoadError("");
        } else {
            view.showLoading(((Activity) view).getString(R.string.card_loading));
            CardRepo.getInstance().getCardDetail(id, 2)
                    .subscribe(new ApiSubscriber<Card>() {
                        @Override
                        protected void onSuccess(Card data) {
                            // A null response is handled like a failed load: the view gets a load
                            // error with a null message.
                            if (data != null) {
                                if (view == null) return;
                                // fillMobiles must run before showCard so that the card reaching
                                // the view carries a non-null mobiles list built from its mobile
                                // entries.
                                CardDetailPresenter.this.fillMobiles(data.getCard());
                                view.showCard(data.getCard());
                                view.hideLoading();
                            } else {
                                if (view == null) return;
                                view.showLoadError(null);
                                view.hideLoading();
                            }
                        }

                        @Override
                        protected void onApiError(ApiException e) {
                            // API errors and other failures are handled alike: a load error with a
                            // null message, then the loading indicator is hidden.
                            if (view != null) {
                                view.showLoadError(null);
                                view.hideLoading();
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e) {
                            if (view != null) {
                                view.showLoadError(null);
                                view.hideLoading();
                            }
                        }
                    });
        }
    }


    public void saveContactAsync(Context context, int code, CardData data) {

        // With no scheduler in this chain, the export runs during subscribe on the thread that
        // calls this method, so the contact writes happen on that thread.
        _saveContactAsyn(code, context, data)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        // The string is the contact id from the add or sync, and it may be null
                        // when that step failed without throwing.
                        view.showSyncResult(s);
                    }

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception from the export ends up here and is reported with an empty
                        // message; the loading indicator is hidden both here and in onCompleted.
                        view.showSyncError("");
                        view.hideLoading();
                    }
                });

    }

    // 1000 adds the card as a new contact, 1001 syncs it with its linked contact
    void runExport(int code, Context context, CardData data, Subscriber<? super String> subscriber) {
        // The two codes are checked separately. For any other code nothing is emitted and the
        // subscriber gets neither completion nor error. An exception thrown by saveContact or
        // syncContact becomes onError.
        try {
            if (code == 1000) {
                subscriber.onNext(saveContact(context, data));
                subscriber.onCompleted();
            }

            if (code == 1001) {
                subscriber.onNext(syncContact(context, data));
                subscriber.onCompleted();
            }
        }catch (Exception e){
            subscriber.onError(e);
        }
    }

    public void shareContacts(Context context, List<ItemData> data) {
        // A null or empty list returns without starting any screen.
        if (data == null) return;
        int len = data.size();
        if (len < 1) return;

        // Each extra below uses an Insert key of the system contact editor, where the user
        // confirms the new contact.
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType("vnd.android.cursor.dir/person");
        intent.setType("vnd.android.cursor.dir/contact");
        intent.setType("vnd.android.cursor.dir/raw_contact");

        // Types not listed, such as HEADER or FAX, add nothing. A second item of the same type
        // overwrites the first one's extra; for example, two MOBILE items send only the second
        // number.
        for (ItemData d : data) {
            switch (d.getType()) {
                case NAME:
                    intent.putExtra(ContactsContract.Intents.Insert.NAME, d.getValue());
                    break;
                case MOBILE:
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, d.getValue());
                    break;
                case WORK_PHONE:
                    intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, d.getValue());
                    intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
                    break;
                case EMAIL:
                    intent.putExtra(ContactsContract.Intents.Insert.EMAIL, d.getValue());
                    break;
                case COMPANY:
                    intent.putExtra(ContactsContract.Intents.Insert.COMPANY, d.getValue());
                    break;
                case TITLE:
                    intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, d.getValue());
                    break;
                case ADDRESS:
                    intent.putExtra(ContactsContract.Intents.Insert.POSTAL, d.getValue());
                    intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
                    break;
                case NOTE:
                    intent.putExtra(ContactsContract.Intents.Insert.NOTES, d.getValue());
                    break;
            }
        }

        context.startActivity(intent);
    }

    /**
     * Returns the new contact id, or null when data is null, when the add returns null, or when
     * recording the link throws CardException. The link is keyed by the current user's id and the
     * card id.
     */
    private String saveContact(Context context, CardData data) {
        String contactId = null;
        if (data != null) {
            ContactBean contact = buildContactBean(data);
            contactId = ContactUtils.addContact(context, contact);
            if (contactId!=null) {
              try {
                DBUtils.getInstance(context).insertCardContact(AppManager.getInstance().getUser().getId(), data.getId(), contactId);
              }catch (DBUtils.CardException e){
                contactId = null;
                e.printStackTrace();
              }
            }
        }
        return contactId;
    }

    /**
     * Takes only the first item of each list, and a null or empty name, note or list leaves that
     * part unset. Example: mobiles [a, b] and phones [c] give two phones, a as a mobile number and
     * c as a work number.
     */
    private ContactBean buildContactBean(CardData data) {
        ContactBean contactBean = new ContactBean();

        //name
        String realName = data.getName();
        if (!TextUtils.isEmpty(realName)) {
            ContactBean.Name name = contactBean.new Name();
            name.fullName = realName;
            contactBean.setName(name);
        }

        //company info-1
        List<CompanyInfo> cis = data.getCompanyInfos();
        if (cis != null && cis.size() > 0) {
            // Only the first company entry is used, and it is marked as a work organization.
            CompanyInfo companyInfo1 = cis.get(0);
            ContactBean.Organization organization = contactBean.new Organization();
            organization.name = companyInfo1.getDepartment();
            organization.title = companyInfo1.getCompany();
            organization.department = companyInfo1.getTitle();

            organization.type = ContactsContract.CommonDataKinds.Organization.TYPE_WORK;
            List<ContactBean.Organization> organizationList = new ArrayList<>();
            organizationList.add(organization);
            contactBean.setOrganizations(organizationList);
        }

        //telephone-1,2
        List<ContactBean.Phone> phones = contactBean.getPhones();
        // The list is created here if the bean has none, so both adds below always have a list to
        // add to.
        if (phones == null) {
            phones = new ArrayList<>();
            contactBean.setPhones(phones);
        }
        List<String> mobileList = data.getMobiles();
        if (mobileList != null && mobileList.size() > 0) {
            ContactBean.Phone phone = contactBean.new Phone();
            phone.type = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
            phone.number = mobileList.get(0);
            phones.add(phone);
        }
        List<String> telList = data.getPhones();
        if (telList != null && telList.size() > 0) {
            ContactBean.Phone phone1 = contactBean.new Phone();
            phone1.type = ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
            phone1.number = telList.get(0);
            phones.add(phone1);
        }

        //display name
        String note = data.getNote();
        // The card's note becomes the contact's display name, not a note field.
        if (!TextUtils.isEmpty(note)) {
            contactBean.setDisplayName(note);
        }

        //web-1
        List<String> webUrlList = data.getWebUrls();
        if (webUrlList != null && webUrlList.size() > 0) {
            ContactBean.Website website = contactBean.new Website();
            website.type = ContactsContract.CommonDataKinds.Website.TYPE_WORK;
            website.url = webUrlList.get(0);
            List<ContactBean.Website> websiteList = new ArrayList<>();
            websiteList.add(website);
            contactBean.setWebsites(websiteList);
        }
        //email-1
        List<String> emailList = data.getEmails();
        if (emailList != null && emailList.size() > 0) {
            ContactBean.Email email = contactBean.new Email();
            email.address = emailList.get(0);
            email.type = ContactsContract.CommonDataKinds.Email.TYPE_WORK;
            List<ContactBean.Email> emailList1 = new ArrayList<>();
            emailList1.add(email);
            contactBean.setEmails(emailList1);
        }

        return contactBean;
    }

    /**
     * Picks one of three paths from the stored link. With no link, the card is added as a new
     * contact. If the linked contact still has phone data, it is updated in place. Otherwise the
     * old link is replaced by one to a newly added contact. Returns the resulting id, or null if
     * the replacement path throws.
     */
    private String syncContact(Context context, CardData data) {
        String contactId = null;
        if (data != null) {
            contactId = DBUtils.getInstance(context).getContactId(AppManager.getInstance().getUser().getId(), data.getId());
            if (contactId == null) {
                contactId = saveContact(context, data);
            } else {
                boolean hasPhoneNumber = ContactUtils.hasPhoneData(context, contactId);
                if (hasPhoneNumber) {
                    //update contact
                    contactId = ContactUtils.updateContact(context, contactId, buildContactBean(data));
                } else {
                  try {
                    // The old link is removed first, then a new contact is added and linked. If
                    // any step throws, the result is null and the steps already done stay done.
                    DBUtils.getInstance(context).deleteCardContact(AppManager.getInstance().getUser().getId(), data.getId());
                    contactId = ContactUtils.addContact(context, buildContactBean(data));
                    DBUtils.getInstance(context).insertCardContact(AppManager.getInstance().getUser().getId(), data.getId(), contactId);
                  }catch (Exception e){
                    contactId = null;
                    e.printStackTrace();
                  }
                }
            }
        }
        return contactId;
    }

    /**
     * Rebuilds the card's mobiles from its mobile entries, one string per entry in order. A null
     * or empty entry list gives an empty list, never null. card itself must not be null.
     */
    public void fillMobiles(CardData card) {
        List<String> mobiles = new ArrayList<>();
        List<MobileInfo> mobileInfos = card.getMobileInfos();
        if (mobileInfos != null && mobileInfos.size() > 0) {
            for (MobileInfo mi : mobileInfos) {
                mobiles.add(mi.getMobile());
            }
        }
        card.setMobiles(mobiles);
    }


  private Observable<String> _saveContactAsyn(int code, Context context, CardData data) {
    // The export is deferred until subscribe, and each subscription runs runExport again with the
    // same arguments.
    return Observable.create((Subscriber<? super String> subscriber) -> {
      runExport(code, context, data, subscriber);
    });
  }

}

/*
 * Fills the system's insert-contact screen with a name, phone, email, company and job title, and
 * starts it. One overload takes these from a User; the other takes them from a BotMedia_Employee
 * and its first job. Both use the same intent builder, so the contact form always gets the same
 * five extras.
 */
package com.drabera.doudou.bimworks.im.chat.widget;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;

import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_Employee;

/**
 * Saves a person to the phone's contacts through the system's insert-contact screen.
 */
public class InfoToCard {

    public static void createContact(Context context, User user) {
        open(context, user.getName(), user.getPhone(), user.getEmail(), user.getCompany(), user.getTitle());
    }

    public static void createContact(Context context, BotMedia_Employee employee) {
        // A null or empty job list gives null company and title, and only the first job is used.
        BotMedia_Employee.Job job = employee.jobs == null || employee.jobs.isEmpty() ? null : employee.jobs.get(0);
        open(context, employee.nickname, employee.mobile, employee.email,
                job == null ? null : job.company, job == null ? null : job.title);
    }

    private static void open(Context context, String name, String phone, String email, String company, String title) {
        // ContactsContract.Intents.Insert.ACTION, combined with the raw-contact type below, opens
        // the contacts app's new-contact form.
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, company);
        intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, title);
        // NEW_TASK lets a Context that is not an Activity, such as the application context, start
        // the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no app handles the intent, startActivity throws an ActivityNotFoundException, which
        // is not caught here.
        context.startActivity(intent);
    }
}

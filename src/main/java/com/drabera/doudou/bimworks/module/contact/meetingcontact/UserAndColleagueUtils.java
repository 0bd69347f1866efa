/*
 * Converts contact records between the IM User type and the Colleague type, builds a User from a
 * BotMedia_Employee, and filters the signed-in account out of a user list. toUser and
 * toUserWithTitle copy a Colleague field only when it is non-empty, so missing values leave the
 * new User's defaults in place. Both take company, department and job title from the first job
 * alone. toColleague and toUserFromBotEmployee copy values unconditionally, nulls included. The
 * list helpers map element by element, keep order and return new ArrayLists, and a null list
 * throws NullPointerException in the for-each.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_Employee;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.contact.colleague.ColleagueTitleJobUtil;

import java.util.ArrayList;
import java.util.List;

public class UserAndColleagueUtils {
    /**
     * The user id goes to both the nested BimUser and the Colleague itself, and the account fills
     * both the BimUser account and the Colleague username. Only setPhone is filled here, while
     * toUser maps Colleague.getPhone to telephone, not phone.
     */
    public static Colleague toColleague(User user) {
        Colleague contact = new Colleague();
        Colleague.BimUser localUser = new Colleague.BimUser();
        localUser.set_id(user.getId());
        localUser.setInitializeId(user.getInitializeId());
        contact.setUser(localUser);
        localUser.setAccount(user.getAccount());
        contact.setUsername(user.getAccount());
        contact.setAvatarUri(user.getAvatarUrl());
        contact.setNickname(user.getName());
        contact.setPhone(user.getPhone());
        contact.set_id(user.getId());
        return contact;
    }

    /**
     * User  --> Collegue
     */
    public static List<Colleague> toColleagues(List<User> users) {
        List<Colleague> contacts = new ArrayList<>();
        for (User u : users) {
            contacts.add(toColleague(u));
        }
        return contacts;
    }

    /**
     * Collegue --> User
     */
    public static User toUser(Colleague contact) {
        User user = new User();
        // TextUtils.isEmpty treats null and empty alike, so neither one overwrites what a new User
        // holds by default.
        if (!TextUtils.isEmpty(contact.getNickname())) {
            user.setName(contact.getNickname());
        }
        if (!TextUtils.isEmpty(contact.getUsername())) {
            user.setAccount(contact.getUsername());
        }
        if (!TextUtils.isEmpty(contact.getEmployeeId())) {
            user.setStuffNo(contact.getEmployeeId());
        }
        if (!TextUtils.isEmpty(contact.getMobile())) {
            user.setPhone(contact.getMobile());
        }
        if (!TextUtils.isEmpty(contact.getPhone())) {
            user.setTelephone(contact.getPhone());
        }
        if (!TextUtils.isEmpty(contact.getFullAvatarUri())) {
            user.setAvatarUrl(contact.getFullAvatarUri());
        }
        if (!TextUtils.isEmpty(contact.getEmail())) {
            user.setEmail(contact.getEmail());
        }
        // The type is the lowercase "ad" here and in toUserWithTitle, but the uppercase "AD" in
        // toUserFromBotEmployee. Case-sensitive comparisons of the type will tell them apart.
        user.setType("ad");

        // Only the first job is used; with no jobs, company, department and title stay unset.
        if (contact.getJobs() != null && contact.getJobs().size() > 0) {
            Colleague.Job job = (Colleague.Job) contact.getJobs().get(0);
            user.setCompany(job.getCompany());
            user.setDepartment(job.getDepartment());
            user.setTitle(job.getTitle());
        }

        // Ids come from the nested user record only when that record is present and each value is
        // non-empty.
        if (contact.getUser() != null) {
            if (!TextUtils.isEmpty(contact.getUser().getInitializeId())) {
                user.setInitializeId(contact.getUser().getInitializeId());
            }

            if (!TextUtils.isEmpty(contact.getUser().get_id())) {
                user.setId(contact.getUser().get_id());
            }
        }

        return user;
    }

    /**
     * Collegue --> User，名称带职位
     */
    public static User toUserWithTitle(Colleague contact) {
        User user = new User();
        // displayNameWithTitle is evaluated twice. When it yields null or empty, the name becomes
        // "" rather than staying unset.
        user.setName(!TextUtils.isEmpty(ColleagueTitleJobUtil.displayNameWithTitle(contact)) ? ColleagueTitleJobUtil.displayNameWithTitle(contact) : "");

        if (!TextUtils.isEmpty(contact.getUsername())) {
            user.setAccount(contact.getUsername());
        }
        if (!TextUtils.isEmpty(contact.getEmployeeId())) {
            user.setStuffNo(contact.getEmployeeId());
        }
        if (!TextUtils.isEmpty(contact.getMobile())) {
            user.setPhone(contact.getMobile());
        }
        if (!TextUtils.isEmpty(contact.getPhone())) {
            user.setTelephone(contact.getPhone());
        }
        if (!TextUtils.isEmpty(contact.getFullAvatarUri())) {
            user.setAvatarUrl(contact.getFullAvatarUri());
        }
        if (!TextUtils.isEmpty(contact.getEmail())) {
            user.setEmail(contact.getEmail());
        }
        user.setType("ad");
        // Apart from the name, this flag is the one thing that separates this result from the one
        // toUser returns.
        user.fromColleagueToUser = true;
        if (contact.getJobs() != null && contact.getJobs().size() > 0) {
            Colleague.Job job = (Colleague.Job) contact.getJobs().get(0);
            user.setCompany(job.getCompany());
            user.setDepartment(job.getDepartment());
            user.setTitle(job.getTitle());
        }

        if (contact.getUser() != null) {
            if (!TextUtils.isEmpty(contact.getUser().getInitializeId())) {
                user.setInitializeId(contact.getUser().getInitializeId());
            }

            if (!TextUtils.isEmpty(contact.getUser().get_id())) {
                user.setId(contact.getUser().get_id());
            }
        }

        return user;
    }


    /**
     * BotMedia_Employee --> User
     */
    public static User toUserFromBotEmployee(BotMedia_Employee employee) {
        // Copies every value as is, nulls included: the employee id fills both id and stuffNo, and
        // phone fills both phone and telephone.
        User user = new User();
        user.setId(employee.id);
        user.setName(employee.nickname);
        user.setAccount(employee.username);
        user.setStuffNo(employee.id);
        user.setPhone(employee.phone);
        user.setTelephone(employee.phone);
        user.setAvatarUrl(employee.avatar);
        user.setInitializeId(toInitializeId(employee.username));
        user.setEmail(employee.email);
        if (employee.jobs != null && employee.jobs.size() > 0) {
            BotMedia_Employee.Job job = employee.jobs.get(0);
            user.setCompany(job.company);
            user.setDepartment(job.department);
            user.setTitle(job.title);
        }
        user.setType("AD");
        return user;
    }

    /**
     * Example: "ab.cd" becomes "_ab-dot-cd", and "a.b.c" becomes "_a-dot-b-dot-c". An account
     * without a dot, an empty string or null is returned unchanged.
     */
    private static String toInitializeId(String account) {
        if (!TextUtils.isEmpty(account) && account.contains(".")) {
            return "_" + account.replace(".", "-dot-");
        } else {
            return account;
        }
    }

    /**
     * Each Colleague goes through toUser, so the results carry the lowercase type and names
     * without titles.
     */
    public static List<User> toUsers(List<Colleague> contacts) {
        List<User> users = new ArrayList<>();
        for (Colleague contact : contacts) {
            users.add(toUser(contact));
        }
        return users;
    }

    /**
     * Returns a new list without users whose account equals the current account2. Order is kept
     * and the input list is not changed. A user with a null account is dropped when getAccount()
     * is also null.
     */
    public static List<User> excludeCurrentUser(List<User> users) {
        List<User> users4Create = new ArrayList<>();
        for (User user : users) {
            // TextUtils.equals compares case-sensitively, so an account that differs from the
            // current one only in letter case is kept. The current account is fetched again for
            // each element.
            if (!TextUtils.equals(user.getAccount(), AppManager.getInstance().getAccount())) {
                users4Create.add(user);
            }
        }
        return users4Create;
    }
}

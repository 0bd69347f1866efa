/*
 * Builds display text for colleagues and users: a name with the job title in parentheses,
 * optionally grayed with a span, and a company-department line that falls back to email. Names
 * come from the nickname when it is non-empty, otherwise the username.
 */
package com.drabera.doudou.bimworks.module.contact.colleague;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.util.ColorUtil;

public class ColleagueTitleJobUtil {

    /**
     * The title comes from the job argument, which may be null. When name or title is empty only
     * the name is returned, unstyled. For name "Li" and title "PM" the text is "Li (PM)" and the
     * gray span runs from index 2 to 7, covering " (PM)".
     */
    public static SpannableString buildNameWithJobSpan(Colleague colleague, Colleague.Job job, Context context) {
        String jobTitle = "";
        String name = "";
        if (job != null) {
            jobTitle = job.getTitle();
        }

        if (!TextUtils.isEmpty(colleague.getNickname())) {
            name = colleague.getNickname();
        } else if (!TextUtils.isEmpty(colleague.getUsername())) {
            name = colleague.getUsername();
        }

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(jobTitle)) {
            return new SpannableString(name);
        }
        String temp = name + " (" + jobTitle + ")";
        SpannableString spannable = new SpannableString(temp);
        spannable.setSpan(new ForegroundColorSpan(ColorUtil.getColor(context,R.color.gray_99)), name.length(), temp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }
    /**
     * Same text as buildNameWithJobSpan without styling, taking the first job in the colleague's
     * list; a null or empty list means no title, so only the name is returned.
     */
    public static String displayNameWithTitle(Colleague colleague) {
        String jobTitle = "";
        String name = "";
        Colleague.Job job = null;
        if (colleague.getJobs() != null && !colleague.getJobs().isEmpty()) {
            job = colleague.getJobs().get(0);
        }

        if (job != null) {
            jobTitle = job.getTitle();
        }

        if (!TextUtils.isEmpty(colleague.getNickname())) {
            name = colleague.getNickname();
        } else if (!TextUtils.isEmpty(colleague.getUsername())) {
            name = colleague.getUsername();
        }

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(jobTitle)) {
            return name;
        }
        return name + " (" + jobTitle + ")";
    }

    /**
     * Company "A" and department "B" give "A-B"; with only one present that one is returned; with
     * neither, the colleague's email is returned instead.
     */
    public static String getCompanyAndDepartment(Colleague colleague, Colleague.Job job) {
        String company = job.getCompany();
        String department = job.getDepartment();
        boolean hasCompany = !TextUtils.isEmpty(company);
        boolean hasDepartment = !TextUtils.isEmpty(department);
        if (hasCompany && hasDepartment) {
            return company + "-" + department;
        } else if (!hasCompany && !hasDepartment) {
            return colleague.getEmail();
        } else {
            if (hasCompany) return company;
            return department;
        }
    }
    /**
     * Same rule as getCompanyAndDepartment, read from a User instead of a job.
     */
    public static String getUserCompanyAndDepartment(User user) {
        String company = user.getCompany();
        String department = user.getDepartment();
        boolean hasCompany = !TextUtils.isEmpty(company);
        boolean hasDepartment = !TextUtils.isEmpty(department);
        if (hasCompany && hasDepartment) {
            return company + "-" + department;
        } else if (!hasCompany && !hasDepartment) {
            return user.getEmail();
        } else {
            if (hasCompany) return company;
            return department;
        }
    }

    public static boolean hasUsername(Colleague colleague) {
        return !TextUtils.isEmpty(colleague.getUsername());
    }
}

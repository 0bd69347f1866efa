/*
 * Stand-in for the company's organisation directory behind the backend's colleagues/* paths: one
 * company with two departments (one with a team below it) and their employees. The app only reads
 * it, so it is seeded here; an employee whose account is also an app user (Accounts) is that user.
 * Tests add employees of their own (add), which reset takes out again.
 */
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Directory {

    public static final class Organization {
        public final String id;
        public final String parentId;
        public final String name;
        public final int level;

        Organization(String id, String parentId, String name, int level) {
            this.id = id;
            this.parentId = parentId;
            this.name = name;
            this.level = level;
        }

        public List<Organization> children() {
            List<Organization> list = new ArrayList<>();
            for (Organization o : organizations.values()) {
                if (id.equals(o.parentId)) {
                    list.add(o);
                }
            }
            return list;
        }

        public List<Employee> employees() {
            List<Employee> list = new ArrayList<>();
            for (Employee e : employees) {
                if (id.equals(e.organizationId)) {
                    list.add(e);
                }
            }
            return list;
        }

        /** As the app's Organization. */
        Map<String, Object> json() {
            return Replies.map("_id", id, "nNodeID", id, "vcOrganID", id, "vcParentID", parentId, "vcName", name,
                "vcShortName", name, "vcFullName", name, "cLevel", level, "cFlag", children().isEmpty() ? "1" : "0");
        }
    }

    public static final class Employee {
        public final String username;
        public final String nickname;
        public final String mobile;
        public final String employeeId;
        public final String title;
        public final String organizationId;

        Employee(String username, String nickname, String mobile, String employeeId, String title, String organizationId) {
            this.username = username;
            this.nickname = nickname;
            this.mobile = mobile;
            this.employeeId = employeeId;
            this.title = title;
            this.organizationId = organizationId;
        }

        /** As the app's Colleague (without its user link). */
        Map<String, Object> json() {
            Organization own = organization(organizationId);
            Map<String, Object> job = Replies.map("company", path(own).get(0).name, "department", own.name, "title", title,
                "level", String.valueOf(own.level), "organizationId", own.id);
            List<Object> jobs = new ArrayList<>();
            jobs.add(job);
            return Replies.map("_id", "e" + employeeId, "username", username, "nickname", nickname,
                "email", username + "@example.com", "mobile", mobile, "phone", mobile, "employeeId", employeeId,
                "jobs", jobs, "showPhone", true);
        }
    }

    private static final Map<String, Organization> organizations = new LinkedHashMap<>();
    private static final List<Employee> employees = new ArrayList<>();
    private static final int seeded;

    private Directory() {
    }

    private static void organization(String id, String parentId, String name, int level) {
        organizations.put(id, new Organization(id, parentId, name, level));
    }

    static {
        organization("1", "", "示例集团", 1);
        organization("2", "1", "信息技术部", 2);
        organization("3", "1", "市场部", 2);
        organization("4", "2", "平台组", 3);
        employees.add(new Employee("zhangsan", "张三", "13900000001", "1001", "工程师", "2"));
        employees.add(new Employee("lisi", "李四", "13900000002", "1002", "产品经理", "2"));
        employees.add(new Employee("wangwu", "王五", "13900000003", "1003", "市场经理", "3"));
        employees.add(new Employee("zhaoliu", "赵六", "13900000004", "1004", "开发工程师", "4"));
        seeded = employees.size();
    }

    /** Back to the seeded employees (between tests). */
    public static void reset() {
        employees.subList(seeded, employees.size()).clear();
    }

    /** Makes an app user an employee at the company's own level (under no department). */
    public static void add(Accounts.User user) {
        employees.add(new Employee(user.account, user.name, user.phone, String.valueOf(2001 + employees.size()), "员工", "1"));
    }

    public static Organization root() {
        return organizations.get("1");
    }

    public static Organization organization(String id) {
        return id == null ? null : organizations.get(id);
    }

    /** From the company down to this organisation. */
    public static List<Organization> path(Organization o) {
        List<Organization> path = new ArrayList<>();
        for (Organization at = o; at != null; at = organizations.get(at.parentId)) {
            path.add(0, at);
        }
        return path;
    }

    public static List<Employee> employees() {
        return new ArrayList<>(employees);
    }

    public static Employee byAccount(String account) {
        for (Employee e : employees) {
            if (e.username.equals(account)) {
                return e;
            }
        }
        return null;
    }

    public static Employee byEmployeeId(String employeeId) {
        for (Employee e : employees) {
            if (e.employeeId.equals(employeeId)) {
                return e;
            }
        }
        return null;
    }
}

/*
 * Holds a list of employees, each with contact fields, a list of job entries and an attached User.
 */
package com.drabera.doudou.bimworks.module.workbench.data;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

@NotProguard
public class Demployees {
  @NotProguard
  public static final class Job {
    public String organizationId;
    public String level;
    public String title;
    public String department;
    public String company;
  }

  @NotProguard
  public static final class Employee {
    public String employeeId;
    public String username;
    public String nickname;
    public String phone;
    public String mobile;
    public String email;
    public String state;
    public String avatarUri;
    /**
     * Holds every job entry of one employee. Each entry pairs an organization id with its level,
     * title, department and company.
     */
    public List<Job> jobs;
    public User user;
  }

  public List<Employee> employees;
}

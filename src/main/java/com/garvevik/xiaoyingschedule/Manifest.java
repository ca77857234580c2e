/*
 * Holds one custom permission name string, exposed as Manifest.permission.permission.
 */
package com.garvevik.xiaoyingschedule;

public final class Manifest {
  public static final class permission {
    public static final String permission="com.TaskDataAccess.jallarixSchedule.permission";
  }
}

package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;

/**
 * A file inside a Folder1. Folder1 is Serializable and keeps these in a list, so this is too.
 * No member of it is read anywhere yet.
 */
public class File1 implements Serializable {
}

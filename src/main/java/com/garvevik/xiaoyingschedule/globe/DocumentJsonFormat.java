/*
 * Models a server response that carries a code, a message, a success flag and a list of document
 * entries, and turns JSON text into these objects with Gson. Each static factory builds a fresh
 * Gson and maps JSON keys onto the public fields by their exact names, so the capitalised field
 * names must match the response keys.
 */
package com.garvevik.xiaoyingschedule.globe;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DocumentJsonFormat {

    @Override
    public String toString() {
        return "DocumentJsonFormat{" +
                "Code=" + Code +
                ", Message='" + Message + '\'' +
                ", successful=" + successful +
                ", Data=" + Data +
                '}';
    }

    /**
     * Gson fills fields by name; a key missing from the JSON leaves the field at its default: 0
     * for ints, false for booleans, null for objects.
     */
    public int Code;
    public String Message;
    public boolean successful;
    public List<DataBean> Data;

    public static DocumentJsonFormat objectFromData(String str) {

        return new Gson().fromJson(str, DocumentJsonFormat.class);
    }

    public static List<DocumentJsonFormat> arrayDocumentJsonFormatFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds DocumentJsonFormat elements rather than untyped maps.
        Type listType = new TypeToken<ArrayList<DocumentJsonFormat>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * One document entry inside Data. Its own factories parse either a single entry or a JSON
     * array of entries in the same way.
     */
    public static class DataBean {
        public String Id;
        public String Name;
        public String Url;
        public int Type;
        public String CreateTime;
        public int Size;
        public String Creator;
        public String ThumbnailUrl;
        public String DepartmentName;
        public String DepartmentId;//部门id
        public String Catalog;
        public int DocType;

        @Override
        public String toString() {
            return "DataBean{" +
                    "Id='" + Id + '\'' +
                    ", Name='" + Name + '\'' +
                    ", Url='" + Url + '\'' +
                    ", Type=" + Type +
                    ", CreateTime='" + CreateTime + '\'' +
                    ", Size=" + Size +
                    ", Creator='" + Creator + '\'' +
                    ", ThumbnailUrl='" + ThumbnailUrl + '\'' +
                    ", DepartmentName='" + DepartmentName + '\'' +
                    ", DepartmentId=" + DepartmentId +
                    '\'' +
                    ", Catalog=" + Catalog +
                    '\'' +
                    ", DocType=" + DocType +
                    '}';
        }

        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        public static List<DataBean> arrayDataBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<DataBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }
    }
}

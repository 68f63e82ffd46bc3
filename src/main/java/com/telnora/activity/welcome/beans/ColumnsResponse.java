/*
 * Gson model of a column response holding one NewColumn, a list of them and a numeric version.
 */
package com.telnora.activity.welcome.beans;

import com.google.gson.Gson;
import com.telnora.activity.bean.NewColumn;

import java.io.Serializable;
import java.util.ArrayList;

public class ColumnsResponse implements Serializable{ // 栏目
    public NewColumn column;
    public ArrayList<NewColumn> columns;
    public long version;
    public ColumnsResponse(){
    }
    /**
     * Any parse exception is swallowed and null returned; null input also yields null.
     */
    public static ColumnsResponse objectFromData(String str){
        ColumnsResponse columnsResponse = null;
        try {
            columnsResponse = new Gson().fromJson(str, ColumnsResponse.class);
        }catch (Exception e){
        }
        return columnsResponse;
    }
}

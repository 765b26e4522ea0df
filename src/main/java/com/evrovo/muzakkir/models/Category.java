package com.evrovo.muzakkir.models;

import android.content.Context;

import com.evrovo.muzakkir.database.AzkarDatabase;
import com.evrovo.muzakkir.utils.ClockSettings;

import java.util.List;

/**
 * A category of azkar (a ZekrType row), with its English and Arabic names.
 */
public class Category {
    private int id;
    private String enName;
    private String arName;

    public static List<Category> getAll(Context context) {
        return AzkarDatabase.getInstance(context).getTypeRepository().getAllTypes();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setArName(String arName) {
        this.arName = arName;
    }

    /**
     * The name in the app's language.
     */
    public String getTitle(Context context) {
        return ClockSettings.isArabic(context) ? arName : enName;
    }
}

/*
 * Holds one zikr's texts, notes, reference and repeat count as forCategory reads them from the
 * database, and carries them between screens as a Parcelable. Its string id also sets its order,
 * since COMPARATOR sorts by the number after the dot, parsed as an int. The parcel constructor
 * must read the fields in exactly the order writeToParcel writes them.
 */
package com.evrovo.muzakkir.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.evrovo.muzakkir.database.AzkarDatabase;
import com.evrovo.muzakkir.utils.ClockSettings;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * One zikr (a ZekrText row). Its id is the category id, a dot and its position in the category.
 */
public class Zikr implements Parcelable {

    /**
     * Orders by position within the category, the number after the dot, so 1.10 follows 1.9.
     */
    public static final Comparator<Zikr> COMPARATOR = new Comparator<Zikr>() {
        @Override
        public int compare(Zikr first, Zikr second) {
            // Only positions are compared, so azkar from different categories that share a
            // position compare equal, and sorting only makes sense within one category's list. For
            // 1.10 against 1.9 this compares 10 with 9, not the two strings.
            return Integer.compare(first.getPosition(), second.getPosition());
        }
    };

    public static final Creator<Zikr> CREATOR = new Creator<Zikr>() {
        @Override
        public Zikr createFromParcel(Parcel in) {
            return new Zikr(in);
        }

        @Override
        public Zikr[] newArray(int size) {
            return new Zikr[size];
        }
    };

    private String id;
    private int typeId;
    private String enText;
    private String arText;
    private String transText;
    private String noteEn;
    private String noteAr;
    private String ref;
    private int repeat;

    public Zikr() {
    }

    private Zikr(Parcel in) {
        // Reads the same order and types that writeToParcel writes: a string, an int, six strings,
        // then an int. Any change on one side must be mirrored on the other, or later fields get
        // the wrong values.
        id = in.readString();
        typeId = in.readInt();
        enText = in.readString();
        arText = in.readString();
        transText = in.readString();
        noteEn = in.readString();
        noteAr = in.readString();
        ref = in.readString();
        repeat = in.readInt();
    }

    public static ArrayList<Zikr> forCategory(int typeId, Context context) {
        // The repository's result is copied into a new ArrayList, so a caller can sort or change
        // it.
        return new ArrayList<>(AzkarDatabase.getInstance(context).getTextRepository().getAllByType(typeId));
    }

    private int getPosition() {
        // Takes everything after the first dot, so for "1.10" indexOf is 1 and the substring is
        // "10". With no dot, indexOf gives -1 and the whole id is parsed, and a part that is not a
        // number throws NumberFormatException.
        return Integer.parseInt(id.substring(id.indexOf('.') + 1));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(typeId);
        dest.writeString(enText);
        dest.writeString(arText);
        dest.writeString(transText);
        dest.writeString(noteEn);
        dest.writeString(noteAr);
        dest.writeString(ref);
        dest.writeInt(repeat);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The text in the app's language.
     */
    public String getText(Context context) {
        return ClockSettings.isArabic(context) ? arText : enText;
    }

    /**
     * The Arabic text, the label of analytics events.
     */
    public String getTitle() {
        return arText;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getRepeatCount() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setEnText(String enText) {
        this.enText = enText;
    }

    public void setArText(String arText) {
        this.arText = arText;
    }

    public void setTransText(String transText) {
        this.transText = transText;
    }

    public void setNoteEn(String noteEn) {
        this.noteEn = noteEn;
    }

    public void setNoteAr(String noteAr) {
        this.noteAr = noteAr;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }
}

// Stand-in for the exocr ID-card OCR SDK's recognised card: the SDK can't be had. Its callers read
// e (the ID number), f (the name) and l (the valid period, "yyyyMMdd-yyyyMMdd"); the stand-in
// engine never recognises a card, so none is ever made by it.
package exocr.exocrengine;

import android.os.Parcel;
import android.os.Parcelable;

public class EXIDCardResult implements Parcelable {
    public String e;
    public String f;
    public String l;

    public EXIDCardResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(e);
        dest.writeString(f);
        dest.writeString(l);
    }

    public static final Creator<EXIDCardResult> CREATOR = new Creator<EXIDCardResult>() {
        @Override
        public EXIDCardResult createFromParcel(Parcel in) {
            EXIDCardResult result = new EXIDCardResult();
            result.e = in.readString();
            result.f = in.readString();
            result.l = in.readString();
            return result;
        }

        @Override
        public EXIDCardResult[] newArray(int size) {
            return new EXIDCardResult[size];
        }
    };
}

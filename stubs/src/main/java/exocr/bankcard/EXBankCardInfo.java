// Stand-in for the exocr bank-card OCR SDK's recognised card: the SDK can't be had. Its callers
// read g (the bank text), h (the card number) and j (the card kind); the stand-in engine never
// recognises a card, so none is ever made by it.
package exocr.bankcard;

import android.os.Parcel;
import android.os.Parcelable;

public class EXBankCardInfo implements Parcelable {
    public String g;
    public String h;
    public String j;

    public EXBankCardInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(g);
        dest.writeString(h);
        dest.writeString(j);
    }

    public static final Creator<EXBankCardInfo> CREATOR = new Creator<EXBankCardInfo>() {
        @Override
        public EXBankCardInfo createFromParcel(Parcel in) {
            EXBankCardInfo info = new EXBankCardInfo();
            info.g = in.readString();
            info.h = in.readString();
            info.j = in.readString();
            return info;
        }

        @Override
        public EXBankCardInfo[] newArray(int size) {
            return new EXBankCardInfo[size];
        }
    };
}

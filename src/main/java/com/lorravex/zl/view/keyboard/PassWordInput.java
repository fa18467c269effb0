/*
 * Wraps two password fields in one layout and shows exactly one of them: a plain ClearEditText or
 * a PasswordBaseInput that can encrypt. init reads the XML attributes once and fixes normalMode.
 * It then hides the other field and applies hint, input type, gravity, line count and maximum
 * length to the shown one. Every later setter and getter checks normalMode and forwards to the
 * visible field, so callers never reach the hidden one. The encrypted path uses initPasswordInput
 * and setCipherKey; in plain mode those calls do nothing, and getAESCiphertext and getMD5 work on
 * the trimmed plain text.
 */
package com.lorravex.zl.view.keyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridelia.utils.MD5Utils;
import com.bridelia.utils.PackageUtils;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.R;
import com.lorravex.zl.view.tabrow.ClearEditText;

/**
 * 密码输入控件
 */

public class PassWordInput extends FrameLayout {

    private Context context;
    @BindView(R.id.pwd_encryption)
    PasswordBaseInput pwdEncryption;
    @BindView(R.id.pwd_non_encryption)
    ClearEditText pwdNonEncryption;
    /**
     * Assigned only in init and not changed afterward; true means the plain field is the one in
     * use.
     */
    private boolean normalMode;
    /**
     * Value compared with the pwsInputType and pwsGravity attributes in init, where 1 means
     * visible plain text or centred text.
     */
    private final static int MODE_DEFAULT = 0;
    private final static int MODE_ALT = 1;
    /**
     * Only GRAVITY_START is read, as the pwsGravity default; init treats any value other than 1 as
     * left-aligned, so 2 behaves the same as 0.
     */
    private final static int GRAVITY_START = 0;
    private final static int GRAVITY_CENTER = 1;
    private final static int GRAVITY_END = 2;
    public final static String USER_PASSGUARD_KEY = "USER_PASSGUARD";

    /**
     * TYPE_DEFAULT is the pwsInputType default, and as a pwdType value it forces masked text
     * instead of a number keyboard.
     */
    public final static int TYPE_DEFAULT = 0;
    public final static int TYPE_ALT = 1;
    public final static int TYPE_NUMERIC = 2;
    public final static int TYPE_PHONE = 3;
    private int maxLength;
    private int minLength;
    /**
     * Defaults to 1 and is read only inside init, so setPwdType after construction leaves the
     * keyboard already chosen as it is.
     */
    private int pwdType;

    public boolean isNormal() {
        return normalMode;
    }

    public PassWordInput(Context context) {
        this(context, null);
    }

    public PassWordInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassWordInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Recycled at the end of init; every attribute read must happen before that.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.pwd_input_attrs);
        // Inflating with this as root attaches the layout to this frame, so rootView is this view.
        View rootView = layoutInflater.inflate(R.layout.pwd_input_layout, this);
        // Fills pwdEncryption and pwdNonEncryption; every use of either field below depends on
        // this bind.
        ButterKnife.bind(this, rootView);
        // isNormalPwsInput="true" selects the plain field. Without the attribute, only
        // USER_PASSGUARD meta-data equal to "0" selects the encrypted field; any other value, or
        // none, gives the plain field.
        normalMode = typedArray.getBoolean(R.styleable.pwd_input_attrs_isNormalPwsInput, !"0".equals(PackageUtils.getAppMetaData(MyApplicationContext.context, USER_PASSGUARD_KEY)));
        String hint = typedArray.getString(R.styleable.pwd_input_attrs_pwsHintText);
        int inputType = typedArray.getInt(R.styleable.pwd_input_attrs_pwsInputType, TYPE_DEFAULT);
        int lines = typedArray.getInt(R.styleable.pwd_input_attrs_pwsMaxLines, 1);
        int gravity = typedArray.getInt(R.styleable.pwd_input_attrs_pwsGravity, GRAVITY_START);
        // Defaults to 8 characters when pwsMaxLength is absent.
        maxLength = typedArray.getInt(R.styleable.pwd_input_attrs_pwsMaxLength, 8);
        minLength = typedArray.getInt(R.styleable.pwd_input_attrs_pwsMinLength, 0);
        pwdType = typedArray.getInt(R.styleable.pwd_input_attrs_pwd_Type, MODE_ALT);
        // -1 marks a missing pwsTextHigh; a given height goes to both fields through one shared
        // LayoutParams object.
        int height = typedArray.getDimensionPixelOffset(R.styleable.pwd_input_attrs_pwsTextHigh, -1);
        if (height != -1) {
            FrameLayout.LayoutParams layoutParams = (LayoutParams) pwdEncryption.getLayoutParams();
            layoutParams.height = height;
            pwdEncryption.setLayoutParams(layoutParams);
            pwdNonEncryption.setLayoutParams(layoutParams);

        }
        if (normalMode) {
            pwdEncryption.setVisibility(GONE);
            pwdNonEncryption.setVisibility(VISIBLE);
            pwdNonEncryption.setHint(hint);
            // pwsInputType 1 gives visible plain text; any other value leads to the password
            // choice below.
            if (MODE_ALT == inputType) {
                pwdNonEncryption.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                // A numeric password is used only when pwdType is not 0 and
                // MyApplicationContext.PLATFORM_ID differs from config_platform_id. Otherwise the
                // password is masked text.
                if (TYPE_DEFAULT != pwdType && !MyApplicationContext.PLATFORM_ID.equals(context.getString(R.string.config_platform_id))) {
                    pwdNonEncryption.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);//输入类型为数字密码
                } else {
                    pwdNonEncryption.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//输入类型为密码（不可见）
                }
            }
            // pwsGravity 1 centres the text; 0, 2 or any other value aligns it left and vertically
            // centred.
            if (MODE_ALT == gravity) {
                pwdNonEncryption.setGravity(Gravity.CENTER);
            } else {
                pwdNonEncryption.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }
            pwdNonEncryption.setMaxLines(lines);
            // 设置内容最长长度
            pwdNonEncryption.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            pwdNonEncryption.setVisibility(GONE);
            pwdEncryption.setVisibility(VISIBLE);
            pwdEncryption.setHint(hint);
            // Same choice as the plain branch, but the number keyboard is picked through
            // useNumberPad instead of an InputType.
            if (MODE_ALT == inputType) {
                pwdEncryption.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                if (TYPE_DEFAULT != pwdType && !MyApplicationContext.PLATFORM_ID.equals(context.getString(R.string.config_platform_id))) {
                    pwdEncryption.useNumberPad(true);
                } else {
                    pwdEncryption.useNumberPad(false);
                }
            }
            if (MODE_ALT == gravity) {
                pwdEncryption.setGravity(Gravity.CENTER);
            } else {
                pwdEncryption.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }
            pwdEncryption.setMaxLines(lines);
            pwdEncryption.setMaxLength(maxLength);
        }
        // Returns the TypedArray to the system pool; it must not be read after this.
        typedArray.recycle();
    }


    /**
     * @param pwdType 密码预设格式
     */
    public void setPwdType(int pwdType) {
        this.pwdType = pwdType;
    }


    /**
     * 设置提示文字
     */
    public void setHintText(String hint) {
        if (normalMode) {
            pwdNonEncryption.setHint(hint);
        } else {
            pwdEncryption.setHint(hint);
        }
    }

    /**
     * 设置输入框显示行数
     */
    public void setMaxLines(int maxLines) {
        if (normalMode) {
            pwdNonEncryption.setMaxLines(maxLines);
        } else {
            pwdEncryption.setMaxLines(maxLines);
        }
    }

    /**
     * 设置输入类型
     */
    public void setInputType(int inputType) {
        if (normalMode) {
            pwdNonEncryption.setInputType(inputType);
        } else {
            pwdEncryption.setInputType(inputType);
        }
    }

    /**
     * 设置输入框的长度
     */
    public void setMaxLength(int maxLength) {
        // Stored so the field stays in step; in plain mode the new filter array replaces all
        // earlier filters, including the previous LengthFilter.
        this.maxLength = maxLength;
        if (normalMode) {
            pwdNonEncryption.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            pwdEncryption.setMaxLength(maxLength);
        }
    }


    /**
     * This does nothing in plain mode. A non-null layout is passed on as the scroll container.
     */
    public void initPasswordInput(LinearLayout layout) {
        // In encrypted mode, encryption and button press are switched on and the scroll settings
        // applied before initPassGuardKeyBoard runs last.
        if (!normalMode) {
            pwdEncryption.setEncrypt(true);
            pwdEncryption.setButtonPress(true);
            if (layout != null) {
                pwdEncryption.needScrollView(true);
                pwdEncryption.setScrollView(layout);
            }
            pwdEncryption.initPassGuardKeyBoard();
        }
    }

    /**
     * 获取字符原文
     */
    public String getString() {
        // Leading and trailing spaces are dropped, so "  ab " gives "ab" here and 2 from
        // getLength.
        return normalMode ? pwdNonEncryption.getText().toString().trim() : pwdEncryption.getText().toString().trim();
    }

    /**
     * 获取字符长度
     */
    public int getLength() {
        return getString().length();
    }

    /**
     * 设置AES密钥
     */
    public void setCipherKey(String mCipherKey) {
        if (!normalMode) {
            pwdEncryption.setCipherKey(mCipherKey);
        }
    }

    /**
     * AES加密密文
     */
    public String getAESCiphertext() {
        // Plain mode has no cipher, so the trimmed text itself comes back.
        return normalMode ? getString() : pwdEncryption.getAESCiphertext();
    }

    /**
     * 清空操作
     */
    public void clear() {
        if (normalMode) {
            pwdNonEncryption.setText("");
        } else {
            pwdEncryption.clear();
        }
    }

    public String getMD5() {
        // In plain mode the hash is taken over the trimmed text.
        return normalMode ? MD5Utils.getMD5String(getString()) : pwdEncryption.getMD5();
    }

    /**
     * 获取输入框控件
     */
    public EditText getEditText() {
        // Hands out the visible field only; the hidden one is never returned.
        return normalMode ? pwdNonEncryption : pwdEncryption;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Colours the visible field, not this frame itself.
        if (normalMode) {
            pwdNonEncryption.setBackgroundColor(color);
        } else {
            pwdEncryption.setBackgroundColor(color);
        }
    }
}

/*
 * A serializable organization member record, mostly public string fields read and written
 * directly, with a helper that derives sort pinyin from the name and remark.
 */
package com.ralreno.oncon.app.organization;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralreno.core.util.PinyinUtil;

import java.io.Serializable;

public class MemberData implements Serializable{

	public static final long serialVersionUID = 1L;

	public static final String Split_coop = "_";
	
    public String remark;   
	public String name;
	public String pinyin, nicknamepinyin;
	public String sex;
	public String position;
	public String mobile;
	public String office = "";
	public String home = "";
	public String email; 
	public String fax = "";
	public String empid;
	public String enter_code;
	public String enter_name = "";
	public String deptid;
	public String deptab = "";
	public String deptname = "";
	public String parentid = "";
	public String deptseq = "";
	public String enterid;
	public String empseq = "";
	public String op;
	public String visible = "0";
	public String hide = "0";
	public String guid;
	public String imNotDisturb = "0";//消息免打扰

	public String relationPath;
	public MemberData() {
	}

	/**
	 * nicknamepinyin comes from name, or is "" when name is empty. pinyin prefers the remark's
	 * pinyin and falls back to nicknamepinyin, so with an empty remark both fields hold the same
	 * value.
	 */
	public void genPinyin() {
		if(TextUtils.isEmpty(name)) {
			nicknamepinyin = "";
		} else {
			nicknamepinyin = PinyinUtil.getPingYin(name);
		}
		if(TextUtils.isEmpty(remark)) {
			pinyin = nicknamepinyin;
		} else {
			pinyin = PinyinUtil.getPingYin(remark);
		}
	}

	public String getHome() {
		return home;
	}

	/**
	 * Returns true when visible is "0", which is the default, and false for any other value,
	 * including null.
	 */
	public boolean isVisible() {
		return "0".equals(visible);
	}
	
	public void setHome(String home) {
		this.home = home;
	}

	@NonNull
	@Override
	public String toString() {
		return "MemberData{" +
				"name='" + name + '\'' +
				", sex='" + sex + '\'' +
				", position='" + position + '\'' +
				", mobile='" + mobile + '\'' +
				", office='" + office + '\'' +
				", email='" + email + '\'' +
				", fax='" + fax + '\'' +
				", empid='" + empid + '\'' +
				", enter_code='" + enter_code + '\'' +
				", enter_name='" + enter_name + '\'' +
				", deptid='" + deptid + '\'' +
				", deptab='" + deptab + '\'' +
				", deptname='" + deptname + '\'' +
				", parentid='" + parentid + '\'' +
				", deptseq='" + deptseq + '\'' +
				", enterid='" + enterid + '\'' +
				", empseq='" + empseq + '\'' +
				", op='" + op + '\'' +
				", visible=" + visible +
				'}';
	}
}

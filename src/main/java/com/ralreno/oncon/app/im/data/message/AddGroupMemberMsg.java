/*
 * Builds a group notice that one user added members to a group. parseMsg reads groupId, operator
 * and a JSON array of member UUIDs from the extended fields of the message text. It resolves each
 * UUID to a display name: the group member's nickname first, then the user record's nickname, then
 * the raw UUID. toString and getBrief then render the notice from these fields, so parseMsg must
 * run first. memberList only grows, so parsing twice appends the members again.
 */
package com.ralreno.oncon.app.im.data.message;

import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.api.SIXmppGroupMember;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.MessageConverter;
import com.ralreno.oncon.app.im.IMController;
import com.ralreno.oncon.app.userfriend.util.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class AddGroupMemberMsg extends BaseMessage
{

  public String operator;
  public String operatorName;
  public List<SIXmppGroupMember> memberList = new ArrayList<SIXmppGroupMember>();

  public AddGroupMemberMsg()
  {
    contentType = "15_4_invite";
  }
  
  @Override
  public String getBrief()
  {
    return toString();
  }

  /**
   * Shows "[您]" instead of the stored name when the operator is the signed-in user, so the viewer
   * sees themselves rather than their own nickname.
   */
  private String getOperatorDisplayName()
  {
    String result = operatorName;
    if (OnconSDK.getCurrentUUID().equals(operator))
    {
      result = "[您]";
    }
    return result;
  }

  /**
   * Writes a separator only before every member after the first, so A, B, C gives "A、B、C" and an
   * empty list gives "". On an exception it logs and returns the names joined so far.
   */
  private String joinMemberNicknames()
  {
    StringBuffer nicknames = new StringBuffer();
    try
    {
      int index = 0;
      for (SIXmppGroupMember member : memberList)
      {
        if (index > 0)
        {
          nicknames.append("、");
        }
        index++;
        nicknames.append(member.nickname);
      }
    }
    catch (Throwable e)
    {
      Log.e(e);
    }
    return nicknames.toString();
  }

  @Override
  public void parseMsg(SIXmppMessage m)
  {
    // The parent parses the message before the extended fields are read from m.textContent.
    super.parseMsg(m);
    try
    {
      HashMap<String, String> map = MessageConverter.parseExtendFields(m.textContent);
      String groupId = map.get("groupId");
      operator = map.get("operator");
      SIXmppGroupMember member = OnconSDK.getController(IMController.class).getGroupMember(groupId, operator);
      // The operator name falls back from a missing or blank group nickname to the user record's
      // nickname, and then to the operator UUID.
      if (member == null || TextUtils.isEmpty(member.nickname))
      {
        String name = (String) UserUtil.getUser(operator).get("nickname");
        operatorName = TextUtils.isEmpty(name) ? operator : name;
      }
      else
      {
        operatorName = member.nickname;
      }

      String memberListStr = map.get("memberList");
      if (!TextUtils.isEmpty(memberListStr))
      {
        JSONArray memberUUIDArray = new JSONArray(memberListStr);
        if (memberUUIDArray.length() > 0)
        {
          for (int i = 0; i < memberUUIDArray.length(); i++)
          {
            String memberUUID = memberUUIDArray.optString(i);
            // Blank array entries are skipped, so they never add an empty name or a stray
            // separator.
            if (TextUtils.isEmpty(memberUUID))
            {
              continue;
            }
            member = OnconSDK.getController(IMController.class).getGroupMember(groupId, memberUUID);
            // A UUID that is not found in the group gets a stand-alone member with only member and
            // nickname set.
            if (member == null)
            {
              String name = (String) UserUtil.getUser(memberUUID).get("nickname");
              name = TextUtils.isEmpty(name) ? memberUUID : name;
              member = new SIXmppGroupMember();
              member.member = memberUUID;
              member.nickname = name;
            }
            memberList.add(member);
          }
        }
      }
    }
    catch (Throwable e)
    {
      Log.e(e);
    }
  }

  @Override
  public String toString()
  {
    // With operator "Li" and members A and B, the result is "Li 邀请 A、B 加入群聊".
    return getOperatorDisplayName() + " 邀请 " + joinMemberNicknames() + " 加入群聊";
  }
}

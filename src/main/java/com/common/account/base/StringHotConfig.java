/*
 * Holds a key-to-template map of display strings that a hot-update handler replaces whenever
 * cached or freshly downloaded JSON for the category "hotupdatestrformat" arrives; init registers
 * that handler and then sends a check message. Callers ask for a string by key with a default.
 * When the map has an entry, its format is filled by calling, through reflection, each argument's
 * named no-argument method on a target object, optionally passing the result through a configured
 * class method, before String.format. Otherwise the default is returned, possibly already
 * formatted with varargs.
 */
package com.common.account.base;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.SpannableStringBuilder;

import com.common.account.data.StringHotVO;
import com.common.account.hotupdate.HotUpdateHandlerImpl;
import com.common.account.hotupdate.HotUpdateTaskDispatch;
import com.bridelia.utils.GsonUtil;
import com.lorravex.zl.model.data.HotSourceVO;
import com.lorravex.zl.util.StringUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StringHotConfig {


    private static StringHotConfig instance;
    /**
     * Both callbacks replace the whole map with the parsed JSON, so a later arrival overrides an
     * earlier one entirely.
     */
    private HotUpdateHandlerImpl hotUpdateHandler = new HotUpdateHandlerImpl("hotupdatestrformat") {
        @Override
        public void onCacheVOSuccess(String category, HotSourceVO mVO) {
            hotStrings = GsonUtil.jsonToMap(mVO.getTextInfo(), String.class, StringHotVO.class);
        }

        @Override
        public void onSuccess(HotSourceVO vo, byte[] bytes) {
            hotStrings = GsonUtil.jsonToMap(new String(bytes), String.class, StringHotVO.class);
        }
    };
    private StringHotConfig() {

    }

    public static StringHotConfig getInstance() {
        if(instance==null){
            synchronized(StringHotConfig.class){
                instance=new StringHotConfig();
            }
        }
        return instance;
    }

    /**
     * Starts empty, so every lookup returns its default until a hot-update callback fills the map.
     */
    Map<String, StringHotVO> hotStrings = new HashMap<>();
    /**
     * Registers the handler before sending the check, so the handler is in place when the results
     * for that category come back.
     */
    public void init(Context context){
        HotUpdateTaskDispatch hotUpdateTaskDispatch = HotUpdateTaskDispatch.getInstance(context);
        hotUpdateTaskDispatch.addCacheTaskHandler(hotUpdateHandler);
        hotUpdateTaskDispatch.sendMessage("hotupdatestrformat", HotUpdateTaskDispatch.MSG_CHECK);
    }

    public String getStringFormat(String defaultValue, String key) {
        return getStringFormat(defaultValue,key, null);
    }

    /**
     * Varargs fill the default first, e.g. format "%d items" with params 3 gives "3 items"; a hot
     * entry for key then replaces this text entirely, taking its own arguments from target, not
     * from params.
     */
    public String getObjAndArgsStringFormat(String format,String key,Object target,Object ... params ){
        if(params.length>0){
            format= String.format(format,params);
        }
        return getStringFormat(format,key,target);
    }

    public String getArgsStringFormat(String format,String key,Object ... params ){
       return getObjAndArgsStringFormat(format,key, null,params );
    }
    /**
     * Falls back to defaultValue when the map is empty, lacks key, or maps key to null.
     */
    public String getStringFormat(String defaultValue, String key, Object target) {
        String result = defaultValue;
        if (!hotStrings.isEmpty()) {
            if (hotStrings.containsKey(key)) {
                StringHotVO stringHotVO = hotStrings.get(key);
                if (stringHotVO != null) {
                    result = formatStrbyArgs(stringHotVO, target);

                }
            }
        }
        return result;
    }

    /**
     * Resolves the text as getStringFormat does and hands it, with keyStringColor, to StringUtils
     * to build the styled text.
     */
    public SpannableStringBuilder getSpannableStringBuilderFormat(String defaultValue, String key, Object target,
                                                                  int keyStringColor){
        String text=getStringFormat(defaultValue,key,target);
        return StringUtils.getSpannableStringBuilder(text,keyStringColor);
    }



    /**
     * Arguments are filled in order by calling the no-argument method, named by each arg's key,
     * declared on target's own class, so inherited methods are not found. A failed lookup or call,
     * including a null target, only prints the trace and leaves that slot null, which
     * String.format renders as "null". When hasArgs is false the format is returned without
     * String.format, so a literal %% stays as written.
     */
    private String formatStrbyArgs(StringHotVO stringHotVO, Object target) {
        String format = stringHotVO.getFormat();
        if (stringHotVO.isHasArgs()) {
            List<StringHotVO.ArgsBean> args = stringHotVO.getArgs();
            Object[] objs = new Object[args.size()];
            for (int i = 0; i < args.size(); i++) {
                StringHotVO.ArgsBean argBean = args.get(i);
                String key = args.get(i).getKey();
                try {
                    Method method = target.getClass().getDeclaredMethod(key);
                    Object value = method.invoke(target);
                    objs[i] = formatStrByFuncs(argBean, value);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            format = String.format(format, objs);

        }
        return format;
    }

    /**
     * Instantiates the configured class through its public no-argument constructor and looks up
     * its method by name; any failure prints the trace and returns value unchanged.
     */
    private Object formatStrByFuncs(StringHotVO.ArgsBean argBean, Object value) {
        Object result = value;
        try {
            if (argBean.isHasFuncs()) {
                StringHotVO.ArgsBean.FuncsBean funcsBean = argBean.getFuncs();
                Class clas = Class.forName(funcsBean.getClazz());
                result = reflectValueByparams(funcsBean, clas.getConstructor().newInstance(), getMethod(clas, funcsBean.getMethod()), result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 通过反射计算字段值
     */
    private Object reflectValueByparams(StringHotVO.ArgsBean.FuncsBean funcsBean, Object instance, Method method, Object value) {
        Object result = value;
        try {
            // A null method, from a name that matched nothing, leaves the value unchanged.
            if (method != null) {

                if (funcsBean.isHasParams()) {
                    Object[] objs = new Object[funcsBean.getParams().size()];
                    Type[] types = method.getGenericParameterTypes();
                    for (int i = 0; i < funcsBean.getParams().size(); i++) {
                        if ("$1".equals(funcsBean.getParams().get(i))) {
                            objs[i] = getTypeObj(types[i], result);
                        } else {
                            objs[i] = getTypeObj(types[i], funcsBean.getParams().get(i));
                        }
                    }
                    result = method.invoke(instance, objs);
                } else {
                    // Without params, the method is called with the value as its only argument.
                    result = method.invoke(instance, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Only the primitive type names int, long, double and float are converted from the value's
     * string form; any other type, including the boxed ones and String, receives the value as is.
     */
    private Object getTypeObj(Type type, Object value) {
        Object object = value;
        if ("int".equals(type.toString())) {
            object = StringUtils.toInt(value.toString());
        } else if ("long".equals(type.toString())) {
            object = StringUtils.toLong(value.toString());
        }  else if("double".equals(type.toString())){
            object = StringUtils.toDouble(value.toString());
        }else if("float".equals(type.toString())){
            object = StringUtils.toFloat(value.toString());
        }
        return object;
    }

    /**
     * Returns the first declared method with that name, ignoring parameter types, so with
     * overloads the pick follows getDeclaredMethods order, which Java does not fix; null if none
     * matches.
     */
    private Method getMethod(Class clazz, String name) {
        Method result = null;
        Method[] methods = clazz.getDeclaredMethods();
        for (int i = 0; i < methods.length; i++) {
            result = methods[i];
            if (result.getName().equals(name)) {
                return result;
            }
        }
        return null;
    }


    /**
     * Loads the map from a bundled asset instead of hot update; lines are joined without
     * separators, and after a read failure whatever text was read is still parsed.
     */
    private void testString(Context context) {
        StringBuilder sb = new StringBuilder();
        try {

            AssetManager getAssets = context.getAssets();
            // 使用 .open 通过相对路径来获取 asset 文件夹下面的文件内容
            BufferedReader buf = new BufferedReader(new InputStreamReader(getAssets.open("config/hotstring.json")));
            String readLine = "";
            while ((readLine = buf.readLine()) != null) {
                sb.append(readLine);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        hotStrings = GsonUtil.jsonToMap(sb.toString(), String.class, StringHotVO.class);
    }

}

/*
 * Exposes annotated public methods of a Java object to web pages as one JavaScript object, using
 * JSON messages sent through prompt(). The constructor scans the target class and keys each
 * eligible method by its name plus one suffix per parameter after the leading WebView.
 * getInjectionScript builds a script that installs `window[injectedName]`, where each function
 * sends the method name, the JavaScript `typeof` of each argument and the arguments themselves.
 * callMethod parses that message and rebuilds the same key from the types to find the Method. It
 * converts the arguments, invokes the method by reflection and returns a `{code, result}` JSON
 * string, which the script parses. JavaScript callback functions stay in a queue in the page and
 * cross over only as their queue index.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.jb;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.evdalix.android.ekingutils.DebugLog;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description js通过prompt方式调用java
 */
public class JsCallJava {

    /** java方法的存储容器, method key 和Method对应 */
    private HashMap<String, Method> methods;
    /** 注入的java对象 */
    private Object target;
    /** 注入js中的名称 */
    private String injectedName;
    /** 返回结果的序列化工具 */
    private Gson gson;
    /** 缓存脚本内容 */
    private String scriptCache;

    /**
     * @param name 注入时的名称
     * @param target 对应的java对象
     */
    public JsCallJava(final String name, @NonNull final Object target) {
        // An empty name throws here and the exception is only logged, so the object is still built
        // but no field is set.
        try {
            if (TextUtils.isEmpty(name)) {
                throw new Exception("injected name can not be null");
            }
            injectedName = name;
            this.target = target;
            // 初始化方法容器
            methods = new HashMap<>();
            // 获取目标类型声明的方法
            Class<?> cls = target.getClass();
            // getDeclaredMethods returns only methods the class itself declares, not inherited
            // ones; this local array shadows the field, which is why the put below uses
            // this.methods.
            Method[] methods = cls.getDeclaredMethods();
            // 筛选符合规则的方法
            for (Method method : methods) {
                // 必须为共有方法
                if (method.getModifiers() != Modifier.PUBLIC) {
                    continue;
                }
                // 无注解，为非法方法
                if (method.getAnnotation(JsBridgeMethod.class) == null) {
                    continue;
                }
                // 生成方法的key，并将筛选出来的方法装入容器中
                String key = buildMethodKey(method);
                if (!TextUtils.isEmpty(key)) {
                    this.methods.put(key, method);
                }
            }
        } catch (Exception e) {
            Log.e("JsCallJava", "init js error:" + e.getMessage());
        }
    }


    /**
     * 通过方法和参数类型，构造方法在容器中的key值
     *
     * @param method android对象中的公有方法
     * @return 方法的key值
     */
    private String buildMethodKey(final Method method) {
        String methodKey = null;
        String methodName = method.getName();
        Class<?>[] methodParTypes = method.getParameterTypes();
        // The do/while(false) lets the break below jump straight to the return with the key still
        // null.
        do {
            int len = methodParTypes.length;
            // 必须有参数，且第一个参数类型为WebView
            if (len < 1 || methodParTypes[0] != WebView.class) {
                Log.w("JsCallJava", "method("
                        + methodName + ") must use webview to be first parameter, will be pass");
                break;
            }
            // 将第一位WebView去掉
            methodKey = methodName;
            // 遍历参数
            for (int i = 1; i < len; i++) {
                Class<?> cls = methodParTypes[i];
                if (cls == String.class) {
                    methodKey += "_S"; // 字符串
                } else if (cls == int.class || cls == long.class
                        || cls == float.class || cls == double.class) {
                    // All four numeric primitives share "_N"; callMethod chooses the concrete
                    // conversion later from the Method's parameter types.
                    methodKey += "_N"; // 数字
                } else if (cls == boolean.class) {
                    methodKey += "_B"; // 布尔
                } else if (cls == JSONObject.class) {
                    methodKey += "_O"; // JSONObject对象
                } else if (cls == JsCallback.class) {
                    methodKey += "_F"; // 回调函数
                } else {
                    // Any other type, such as a boxed Integer or a JSONArray, gets "_P", which
                    // matches JS argument types that callMethod does not recognise.
                    methodKey += "_P";
                }
            }
        } while (false);

        return methodKey;
    }

    /**
     * 获取JS注入代码，建议生成为js文件，减少大量的字符串拼接
     *
     * @return 注入代码
     */
    public String getInjectionScript() {
        // The script depends only on the method map and the name, both fixed after construction,
        // so it is built once and cached.
        if (TextUtils.isEmpty(scriptCache)) {
            StringBuilder script = new StringBuilder();
            // The function body runs with window passed in as b.
            script.append("javascript:(function(b){");
            script.append("console.log(\"")
                    .append(injectedName)
                    .append(" initialization begin\");");
            // queue holds JS callback functions by index; callback(index, keep, ...args) calls the
            // queued function with the remaining args and deletes it unless keep is truthy.
            script.append("var a={");
            script.append("queue:[],");
            script.append("callback:function(){");
            script.append("var d=Array.prototype.slice.call(arguments,0);");
            script.append("var c=d.shift();");
            script.append("var e=d.shift();");
            script.append("this.queue[c].apply(this,d);");
            script.append("if(!e){");
            script.append("delete this.queue[c]");
            script.append("}");
            script.append("}");
            script.append("};");

            // 往script中写入window[injectedName]的所有方法，规避结束字符串(_N _B等)
            Iterator<Method> methodItr = methods.values().iterator();
            while (methodItr.hasNext()) {
                String method = methodItr.next().getName();
                script.append(String.format("a.%s=", method));
            }
            // The generic function treats its first argument as the method name, records typeof
            // for each remaining argument and replaces functions with their queue index. It then
            // sends {method, types, args} through prompt and throws unless the parsed reply has
            // code 200.
            script.append("function(){")
                    .append("var f=Array.prototype.slice.call(arguments,0);")
                    .append("if(f.length<1){")
                    .append("throw\"")
                    .append(injectedName)
                    .append(" call error, message:miss method name\"")
                    .append("}")
                    .append("var e=[];")
                    .append("for(var h=1;h<f.length;h++){")
                    .append("var c=f[h];")
                    .append("var j=typeof c;")
                    .append("e[e.length]=j;")
                    .append("if(j==\"function\"){")
                    .append("var d=a.queue.length;")
                    .append("a.queue[d]=c;")
                    .append("f[h]=d")
                    .append("}")
                    .append("}")
                    .append("var g=JSON.parse(prompt(JSON.stringify({")
                    .append("method:f.shift(),")
                    .append("types:e,")
                    .append("args:f")
                    .append("})));")
                    .append("if(g.code!=200){")
                    .append("throw\"")
                    .append(injectedName)
                    .append(" call error, code:\"+g.code+\", message:\"+g.result")
                    .append("}")
                    .append("return g.result")
                    .append("};");

            // Each own function property except callback is rewrapped to prepend its own name, so
            // bridge.foo(x) calls the generic function with ("foo", x).
            script.append("Object.getOwnPropertyNames(a).forEach(function(d){")
                    .append("var c=a[d];")
                    .append("if(typeof c===\"function\"&&d!==\"callback\"){")
                    .append("a[d]=function(){")
                    .append("return c.apply(a,[d].concat(Array.prototype.slice.call(arguments,0)))")
                    .append("}")
                    .append("}")
                    .append("});");

            // Publishes the object as window[injectedName].
            script.append("b.")
                    .append(injectedName)
                    .append("=a;");
            script.append("console.log(\"")
                    .append(injectedName)
                    .append(" initialization end\")")
                    .append("})(window);");
            scriptCache = script.toString();
        }
        return scriptCache;
    }

    /**
     * 调用JAVA方法入口，通过反射，调用android对象中的方法
     *
     * @param webView 调用的目标webview
     * @param callData 接收的参数值，json格式
     * @return 执行结果
     */
    public String callMethod(final WebView webView, final String callData) {
        // 有调用数据
        if (!TextUtils.isEmpty(callData)) {
            // 拼接返回数据
            String resultData = null;
            // The do/while(false) lets each break leave with resultData as set so far, which is
            // null when the data is not a bridge call.
            do {
                // json解析调用数据
                String methodName;
                JSONArray types;
                JSONArray args;
                try {
                    // Expects {"method":..., "types":[...], "args":[...]}; bad JSON or a missing
                    // key returns null instead of an error result.
                    JSONObject callInfo = new JSONObject(callData);
                    methodName = callInfo.getString("method");
                    types = callInfo.getJSONArray("types");
                    args = callInfo.getJSONArray("args");
                } catch (JSONException e) {
                    DebugLog.logDebug("Not JsBridge method");
                    break;
                }

                try {
                    // 遍历调用数据
                    int len = types.length();
                    // 调用方法的参数列表
                    Object[] methodArgs = new Object[len + 1];
                    // Slot 0 always holds the WebView, so JS argument i goes into slot i+1,
                    // matching buildMethodKey, which skips parameter 0.
                    methodArgs[0] = webView;
                    // 方法为number类型的参数集合
                    int numType = 0;
                    for (int i = 0; i < len; i++) {
                        String type = types.optString(i);
                        // 如果是字符串，则不处理，直接赋值
                        if ("string".equals(type)) {
                            methodName = methodName + "_S";
                            methodArgs[i + 1] = args.isNull(i) ? null : args.getString(i);
                        } else if ("number".equals(type)) { // number先保留，等待判断
                            methodName = methodName + "_N";
                            // Number positions are stored one decimal digit each, 1-based: numbers
                            // at JS positions 0 and 2 give 1, then 1*10+3 = 13.
                            numType = numType * 10 + i + 1;
                        } else if ("boolean".equals(type)) { // 为布尔，直接转换
                            methodName = methodName + "_B";
                            methodArgs[i + 1] = args.getBoolean(i);
                        } else if ("object".equals(type)) { // 为对象，直接转换，并传递到原生方法中
                            methodName = methodName + "_O";
                            methodArgs[i + 1] = args.isNull(i) ? null : args.getJSONObject(i);
                        } else if ("function".equals(type)) {
                            methodName = methodName + "_F";
                            // The script sends a function as its queue index, so an int is read
                            // here and wrapped together with the WebView and the injected name.
                            methodArgs[i + 1] = new JsCallback(webView, injectedName, args.getInt(i));
                        } else {
                            // NOTE js对象有可能检测不出类型，直接设置为对象
                            methodName = methodName + "_P";
                        }
                    }

                    // 方法列表没有，则直接返回
                    Method method = methods.get(methodName);
                    if (method == null) {
                        resultData = buildResult(callData, 500,
                                "not found method(" + methodName + ") with valid parameters");
                        break;
                    }

                    // 有number类型，需要进行处理
                    if (numType > 0) {
                        Class<?>[] pts = method.getParameterTypes();
                        int flag;
                        while (numType > 0) {
                            // This is numType % 10, the last stored digit; 13 yields 3, then 1.
                            // flag indexes the parameter list, where the WebView is at 0, and flag
                            // - 1 indexes args.
                            flag = numType - (numType / 10) * 10;
                            Class<?> t = pts[flag];
                            if (t == int.class) {
                                methodArgs[flag] = args.getInt(flag - 1);
                            } else if (t == long.class) {
                                String argStr = args.getString(flag - 1);
                                methodArgs[flag] = Long.parseLong(argStr);
                            } else {
                                methodArgs[flag] = args.getDouble(flag - 1);
                            }
                            numType = numType / 10;
                        }
                    }

                    // 执行方法并且回参
                    resultData = buildResult(callData, 200, method.invoke(target, methodArgs));
                } catch (Exception e) {
                    // Exceptions thrown inside the invoked method arrive wrapped, and their cause
                    // holds the real message.
                    if (e.getCause() != null) {
                        resultData = buildResult(
                                callData, 500, "method execute error:"
                                + e.getCause().getMessage());
                    } else {
                        resultData = buildResult(
                                callData, 500, "method execute error:" + e.getMessage());
                    }
                }
            } while (false);

            return resultData;
        }
        // 传递了空的调用数据
        DebugLog.logDebug("call data empty");
        // Empty data also returns null.
        return null;
    }

    /**
     * Strings are quoted as JSON literals, while numbers, booleans and JSONObject already print as
     * valid JSON; anything else goes through Gson. For example, status 200 with "ok" gives
     * {"code": 200, "result": "ok"}, the g.code/g.result shape the script reads.
     */
    private String buildResult(final String callData, final int status, final Object data) {
        String dataStr;
        if (data == null) {
            dataStr = "null";
        } else if (data instanceof String) {
            dataStr = JSONObject.quote((String) data);
        } else if (data instanceof Integer || data instanceof Long
                || data instanceof Boolean || data instanceof Float
                || data instanceof Double || data instanceof JSONObject) {
            dataStr = String.valueOf(data);
        } else {
            // Gson is created only the first time a non-basic result needs it.
            if (gson == null) {
                gson = new Gson();
            }
            dataStr = gson.toJson(data);
        }
        String resultData = String.format("{\"code\": %d, \"result\": %s}", status, dataStr);
        Log.d("JsCallJava", injectedName + " call json: " + callData + " result:" + resultData);
        return resultData;
    }

}

package com.solrelin;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$app;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$video;
import com.dbflow5.config.FlowManager;
import com.solrelin.common.BaseApplication;
import com.solrelin.common.service.ServiceFactory;
import com.solrelin.common.util.CommonExtKt;
import com.solrelin.receiver.PushClickHandler;
import com.solrelin.service.AppService;
import com.solrelin.video.service.VideoServiceImpl;
import com.umeng.message.PushAgent;
import com.solrelin.data.entity.response.UserInfo;
import com.solrelin.util.Gson2Json;

/**
 * 应用的 Application：打开数据库，注册路由，保存登录用户和几个全局状态
 */
public class MediaApplication extends BaseApplication {

    public static MediaApplication instance;

    /** 推送 token，登录和注册时上报 */
    public static String xgToken;

    private UserInfo userInfo;
    private boolean nightMode;
    private boolean collect;
    private boolean inForeground;

    public static MediaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FlowManager.init(this);
        ARouter.init(this);
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$app());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$video());
        startRouterServices();
        ServiceFactory.Companion.getInstance().setNetService(new AppService());
        ServiceFactory.Companion.getInstance().setVideoService(new VideoServiceImpl());
        refresh();
        if (CommonExtKt.getSpValue(this, "agree_protocol_key", false)) {
            initSdks(this);
        }
    }

    /**
     * ARouter.init 在这里找不到任何路由类，它自带的拦截器服务（arouter-api 的 arouter 组）因此没有建立，
     * 之后每次跳转都会在 interceptorService 上抛空指针：注册这一组后，再让 ARouter 建立它的服务
     */
    private static void startRouterServices() {
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
        try {
            java.lang.reflect.Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 从本地重新读取登录用户，未登录时是一个空的 UserInfo
     */
    public void refresh() {
        String json = CommonExtKt.getSpValue(this, "userinfo", "");
        userInfo = TextUtils.isEmpty(json) ? new UserInfo() : Gson2Json.Companion.getInstance().fromJson(json, UserInfo.class);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * 更新登录用户并保存到本地，退出登录时传入空的 UserInfo
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        CommonExtKt.putSpValue(this, "userinfo", Gson2Json.Companion.getInstance().toJson2(userInfo));
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public boolean isInForeground() {
        return inForeground;
    }

    public void setInForeground(boolean inForeground) {
        this.inForeground = inForeground;
    }

    public static String getPushToken() {
        return xgToken == null ? "" : xgToken;
    }

    /**
     * 同意隐私协议后初始化第三方 SDK
     */
    public static void initSdks(Context context) {
        PushAgent.getInstance(context).setNotificationClickHandler(new PushClickHandler());
    }
}

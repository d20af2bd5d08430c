/*
 * Lists the server endpoint paths the app calls, each stored relative to the server base address.
 * toString returns that path, so callers build a full URL by string concatenation, as
 * HttpSendMessage does with its baseUrl. The login and refresh entries are also used inside
 * HttpSendMessage's token renewal, so changing them affects every request that finds its token
 * expired.
 */
package com.sylarix.cs.netIntf;

/**
 * 接口使用
 */
public enum HttpEnum {
    //登录
    INTF_LOGIN("/sso/login"),
    //登录
    INTF_MOCKLOGIN("/sl/login"),
    INTF_BUG_UPLOAD("/crashInformation"),//上传异常信息（使用userID登录即可）
    /**忘记密码*/
    INTF_FORGOTPASSWORD("/sso//foreign"),
    /**修改密码*/
    INTF_CHANGEPASSWORD("/api/user/changepwd"),
    /**注册*/
    INTF_REGIST("/sso/register"),
    /**保存用户信息*/
    INTF_UPDATEUSERINFO("/api/user/extended"),
    /**修改头像*/
    INTF_UPDATEHEADIMG("/api/user/headImg"),
    /**获取保险公司*/
    INTF_GETCOM("/sso/comlist"),
    /**获取保险渠道*/
    INTF_GETCHANNEL("/sso/channel"),
    /**获取所有机构信息 */
    INTF_GETORG("/sso/orglist"),
    /**刷新TOKEN */
    INTF_REFRESHTOKEN("/sso/refresh"),
    /**获取所有用户信息 */
    INTF_GETALLUSERINFO("/api/user/all"),
    /**获取所有代理业务公司 */
    INTF_GETUSERCOM("/api/policy/findinsurcom"),
    /**获取已选 保险公司险种类型*/
    INTF_GETRISKTYPE("/api/policy/typename"),
    /**获取话术版本*/
    INTF_GETWORDLIST("/api/policy/talks"),
    /**获取话术版本-merge*/
    INTF_GETWORDLIST_GS("/api/policy/mergeTalkRunTime"),
    /**获取服务器时间*/
    INTF_GETSERVERTIME("/time"),
    /**上传保单及录音*/
    INTF_COMMITALLDATA("/api/policy/all"),
    /**上传保单及录音 根据查询单查录音，订单状态修改及短信有变动*/
    INTF_COMMITALLDATA4COS("/api/policy/allByQ"),
    /**获取订单状态信息*/
    INTF_GETCONTSSTATE("/api/policy/state"),
    /**获取单个订单上传状态信息*/
    INTF_GETALLFINISHORDERINFO("/api/policy/pageUpload"),
    /**获取上传途中全部状态*/
    INTF_GETALLMESSAGE("/api/message/all"),
    INTF_GETMESSAGE("/api/message/pageMessage"),
    /**获取全部数据*/
    INTF_GETALLDATA("/api/policy/showAll"),
    /**查询版本*/
    INTF_CHECKVERSION("/upload/version"),
    /**获取一条消息内容*/
    INTF_GETONEMESSAGE("/api/message/single"),
    /**注册---获取验证码*/
    INTF_GETVERIFICATION("/sso/verification"),
    /**注册---获取验证码*/
    INTF_GETRIGISTVERIFICATION("/sso/loginVerification"),
    /**忘记密码---获取验证码*/
    INTF_GETFORGETPASSVERIFICATION("/sso/foreignVerification"),
    /**修改手机号---获取验证码*/
    INTF_GETUNBINDVERIFICATION("/api/user/changePhoneValiCode"),
    /**修改手机号*/
    INTF_CHENGEPHONENO("/api/user/changePhoneNo"),
    /**意见反馈*/
    INTF_FEEDBACK("/api/user/feedback"),
    /**获取签名*/
    INTF_GETSIGN("/api/qcloud/sign"),
    /**获取新签名*/
    INTF_GETSIGN_NEW("/api/qcloud/newSign"),
    /**获取所有银行*/
    INTF_GETBANKLIST("/sso/bank"),
    /**获取所有经纪人*/
    INTF_GETMANAGERLIST("/sso/properson"),
    /**获取影印件清单*/
    INTF_GETPAPERSLIST("/api/policy/hint"),
    /**上传和对接码等信息*/
    INTF_GETFILEINFO("/api/policy/getFileInfo"),
    /**上传渠道单号*/
    INTF_UPDATE_BUSINUM("/api/policy/changeBusinum"),

    /**上传apk版本信息*/
    INTF_UPLOAD_APP_VERSION("/api/user/version")

    ;
    /**
     * Set once by the constructor and never changed afterwards, so each constant maps to exactly
     * one path.
     */
    private String nCode;
    HttpEnum(String _nCode){
        this.nCode = _nCode;
    }
    /**
     * Because of this override, concatenation or printing gives the path, for example
     * "/sso/login", while name() and valueOf still work with the constant name such as INTF_LOGIN.
     */
    @Override
    public String toString(){
        return this.nCode;
    }
}

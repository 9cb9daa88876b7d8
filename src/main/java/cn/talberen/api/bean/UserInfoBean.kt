package cn.talberen.api.bean

/** [level]: "1" to "5"; [needCount]: the referrals still needed for the next. */
class UserInfoBean(val nickname: String, val user_portrait: String?, val level: String, val needCount: Int)

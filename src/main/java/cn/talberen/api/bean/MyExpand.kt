package cn.talberen.api.bean

/** A page of the user's referrals, and the count of all of them. */
class MyExpand(val list: List<ListBean?>, val total: Int) {
    /** [createTime] is in seconds. */
    class ListBean(val name: String, val id: Long, val createTime: Long)
}

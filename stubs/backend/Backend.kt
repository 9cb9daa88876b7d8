// Stand-in for the app's backend (it can't be had): an HTTP server on this machine that answers
// the three calls of ApiService from a JSON data file such as data.json; arguments: file [port].
package backend

import cn.talberen.api.bean.ExpandCenter
import cn.talberen.api.bean.MyExpand
import cn.talberen.api.bean.UserInfoBean
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/** The data file: the five tiers in order, the user and the user's referrals. */
class Data(val tiers: List<ExpandCenter.Level>, val user: UserInfoBean, val referrals: List<MyExpand.ListBean>)

fun start(dataFile: File, port: Int): HttpServer {
    val gson = Gson()
    val data = gson.fromJson(dataFile.readText(), Data::class.java)
    val count = data.referrals.size
    // The highest tier whose people the referrals reach.
    val level = data.tiers.indexOfLast { it.people <= count } + 1
    val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    server.createContext("/") { exchange ->
        val query = exchange.requestURI.query.orEmpty().split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        val body = when (exchange.requestURI.path) {
            "/user/info" -> UserInfoBean(data.user.nickname, data.user.user_portrait, level.toString(),
                if (level < 5) data.tiers[level].people - count else 0)
            "/expand/center" -> data.tiers.let { ExpandCenter(it[0], it[1], it[2], it[3], it[4]) }
            "/expand/list" -> {
                val size = query.getValue("size").toInt()
                MyExpand(data.referrals.drop((query.getValue("page").toInt() - 1) * size).take(size), count)
            }
            else -> null
        }
        val bytes = gson.toJson(body).toByteArray()
        exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
    server.start()
    return server
}

fun main(args: Array<String>) {
    start(File(args[0]), args.getOrElse(1) { "8080" }.toInt())
}

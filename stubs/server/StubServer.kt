// Stands in for the servers the app reaches that can't be had here, starting with the
// tenant-configuration service that ConfigurationService calls (GET clientconfig/{clientCode}).
// It listens on 127.0.0.1 on a free port and answers from the files kept beside this one, where
// "{stub}" stands for the server's own address; what no route answers gets 404. Point the app at
// it with the system property unily.configUrl=<url>. More stand-in APIs add their routes to
// `routes`.
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

class StubServer(private val files: File = File("stubs/server")) {
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val url: String
        get() = "http://127.0.0.1:${http.address.port}/"

    /**
     * Method and path pattern, to what answers it: a status and a body, or null for 404.
     */
    val routes = linkedMapOf<Pair<String, Regex>, (MatchResult, HttpExchange) -> Pair<Int, ByteArray>?>(
        ("GET" to Regex("/clientconfig/([^/]+)")) to { match, _ -> file("clientconfig/${match.groupValues[1]}.json") },
        ("GET" to Regex("/api/v1/offline-content/([^/]+)")) to { match, _ -> offline.manifest(match.groupValues[1]) },
        ("DELETE" to Regex("/api/v1/offline-content/([^/]+)/([^/]+)")) to { match, _ -> offline.delete(match.groupValues[1], match.groupValues[2]) },
        ("GET" to Regex("/offline/([^/]+)/([^/]+)\\.zip")) to { match, _ -> offline.resource(match.groupValues[1], match.groupValues[2]) }
    )

    private val offline = OfflineContent(File(files, "offline"), ::file)

    init {
        http.createContext("/") { exchange ->
            try {
                answer(exchange)
            } finally {
                exchange.close()
            }
        }
    }

    // A file kept beside the server, with "{stub}" replaced by the server's address.
    fun file(name: String): Pair<Int, ByteArray>? = File(files, name).takeIf { it.isFile }
        ?.let { 200 to it.readText().replace("{stub}", url.trimEnd('/')).toByteArray() }

    private fun answer(exchange: HttpExchange) {
        val (status, body) = routes.entries.asSequence()
            .filter { it.key.first == exchange.requestMethod }
            .mapNotNull { route -> route.key.second.matchEntire(exchange.requestURI.path)?.let { route.value(it, exchange) } }
            .firstOrNull() ?: (404 to ByteArray(0))
        if (!exchange.responseHeaders.containsKey("Content-Type")) exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.write(body)
    }

    fun start() = apply { http.start() }

    fun stop() = http.stop(0)
}

fun main(args: Array<String>) {
    val server = StubServer(File(args.firstOrNull() ?: "stubs/server")).start()
    println("Stub server at ${server.url} (run the app with -Dunily.configUrl=${server.url})")
}

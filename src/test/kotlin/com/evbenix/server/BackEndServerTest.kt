package com.evbenix.server

import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.HttpURLConnection
import java.net.URL

class BackEndServerTest {

    private fun post(server: BackEndServer, body: String): Pair<Int, String> {
        val connection = URL(server.url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return connection.responseCode to stream.reader().readText()
    }

    @Test
    fun aRequestNeedsCallerAndCustomerInfoAndAKnownOperation() = BackEndServer().start().use { server ->
        val caller = """"callerInfo":{"systemId":"app","appVersion":"1.0","serverVersion":"3","client":"14","device":"x(14)"}"""
        val customer = """"customerInfo":{"boardId":"","language":"en"}"""
        val boards = """{"getBoardsResponse":{"boards":[""" +
            """{"id":"B1","name":"North Shore"},{"id":"B2","name":"Valley"},{"id":"B3","name":"Lakes"}]}}"""

        assertEquals(400 to """{"message":"No callerInfo object"}""", post(server, """{"getBoards":{},$customer}"""))
        assertEquals(400, post(server, """{"getBoards":{},${caller.replace("systemId", "token")},$customer}""").first)
        assertEquals(400, post(server, """{"getBoards":{},$caller}""").first)
        assertEquals(400 to """{"message":"Unknown operation getEverything"}""", post(server, """{"getEverything":{},$caller,$customer}"""))
        assertEquals(200 to boards, post(server, """{"getBoards":{},$caller,$customer}"""))
    }
}

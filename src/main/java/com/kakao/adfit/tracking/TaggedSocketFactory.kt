/*
 * Wraps the platform default SocketFactory and passes every socket it creates through
 * TrafficStats.tagSocket. The traffic is then attributed to the calling thread's current stats
 * tag. Each createSocket overload forwards its arguments to the delegate unchanged. The delegate
 * is fetched once, when the object is first initialized.
 */
package com.kakao.adfit.tracking

import android.net.TrafficStats
import java.net.InetAddress
import java.net.Socket
import javax.net.SocketFactory

/**
 * 생성한 소켓에 TrafficStats 태그를 적용하는 SocketFactory 구현체
 */
internal object TaggedSocketFactory : SocketFactory() {
    private val delegate = getDefault()

    override fun createSocket(): Socket = delegate.createSocket().tag()

    override fun createSocket(
        host: String,
        port: Int,
    ): Socket = delegate.createSocket(host, port).tag()

    override fun createSocket(
        host: String,
        port: Int,
        localHost: InetAddress,
        localPort: Int,
    ): Socket = delegate.createSocket(host, port, localHost, localPort).tag()

    override fun createSocket(
        host: InetAddress,
        port: Int,
    ): Socket = delegate.createSocket(host, port).tag()

    override fun createSocket(
        address: InetAddress,
        port: Int,
        localAddress: InetAddress,
        localPort: Int,
    ): Socket = delegate.createSocket(address, port, localAddress, localPort).tag()

    /**
     * Tags the socket before it is returned, so the caller never receives an untagged socket.
     */
    private fun Socket.tag() =
        this.apply {
            TrafficStats.tagSocket(this)
        }
}

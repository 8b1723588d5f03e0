package com.naver.gfpsdk.internal

// Runs the request and reports anything it throws as a failure.
internal abstract class SafeRequestTask<Request: Any>: RequestTask<Request>() {
    /**
     * Catching Throwable sends Errors to onFailure as well as exceptions.
     */
    override fun process(request: Request) {
        try {
            execute(request)
        } catch (e: Throwable) { onFailure(e) }
    }
}

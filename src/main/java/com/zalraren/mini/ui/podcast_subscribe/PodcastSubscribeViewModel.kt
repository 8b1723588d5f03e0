/*
 * Exposes podcast subscription calls to the UI by forwarding them to the repository and relaying
 * the outcome through the caller's callback. `subscribe` passes results through unchanged.
 * `isSubscribed` turns the looked-up program into a yes or no answer.
 */
package com.zalraren.mini.ui.podcast_subscribe

import androidx.lifecycle.ViewModel
import com.zalraren.mini.data.model.Result
import com.zalraren.mini.data.model.SubscribeProgram
import com.zalraren.mini.data.source.LoadDataCallback
import com.zalraren.mini.data.source.PodcastRepository

open class PodcastSubscribeViewModel(var mRepository: PodcastRepository):ViewModel() {

    /**
     * Set only when the subscription lookup succeeds. A failed lookup leaves the previous answer
     * in place.
     */
    private var isSubScribed = false

    fun subscribe(program: SubscribeProgram?, callback : LoadDataCallback<Result>){
        mRepository.subscribeProgram(program, object : LoadDataCallback<Result>{
            override fun onDataLoaded(data: Result) {
                // If the caller's own success handler throws, the caller is sent to its failure
                // path instead, so it gets exactly one outcome.
                try {
                    callback.onDataLoaded(data)
                }catch (e : Exception){
                    callback.onDataNotAvailable()
                }
            }
            override fun onDataNotAvailable() {
                callback.onDataNotAvailable()
            }
        })
    }

    fun isSubscribed(bid: String?, callback: LoadDataCallback<Boolean>){
        mRepository.isSubscribedProgram(bid, object : LoadDataCallback<SubscribeProgram?>{
            override fun onDataLoaded(data: SubscribeProgram?) {
                // A non-null program means the id is subscribed. Null, including a null `bid` if
                // the repository returns null for it, gives false.
                isSubScribed = data != null
                callback.onDataLoaded(isSubScribed)
            }

            override fun onDataNotAvailable() {
                callback.onDataNotAvailable()
            }
        })
    }
}

package com.naver.gfpsdk.internal.mediation.nda

import com.naver.ads.visibility.DefaultViewObserverEntry

/**
 * [ViewObserverEntry]의 식별자를 저장하는 데이터 클래스입니다.
 *
 * @property id 엔트리의 식별자
 * @property entry 가시성 관찰을 위한 [DefaultViewObserverEntry] 인스턴스
 */
data class ViewObserverEntryWithId(
    val id: Int,
    val entry: DefaultViewObserverEntry,
)

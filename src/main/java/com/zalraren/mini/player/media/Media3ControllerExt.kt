package com.zalraren.mini.player.media

import androidx.media3.common.Player
import androidx.media3.session.MediaController

/**
 * media3-session(MediaController) 확장 함수 모음.
 * 컨트롤러가 null 인 경우도 안전하게 처리한다.
 *
 * @see Media3PlayerExt
 */

fun MediaController?.getCurrentPositionMs(): Long = this?.currentPosition ?: 0L

/**
 * A null controller yields 0 ms, so callers can't tell a missing controller from a stream at its
 * start.
 */
fun MediaController?.getBufferedPositionMs(): Long = this?.bufferedPosition ?: 0L

/**
 * A null controller gives false here but true from isBuffering, so a missing controller reads as
 * not playing yet buffering. Having playWhenReady set is not enough to count as playing:
 * isPlayingByState also requires no suppression and a buffering or ready state.
 */
fun MediaController?.isPlayWhenReady(): Boolean = this?.playWhenReady ?: false

/** 컨트롤러가 없으면 Player.Commands.EMPTY 를 반환한다. */
fun MediaController?.getAvailableCommands(): Player.Commands =
    this?.availableCommands ?: Player.Commands.EMPTY

/**
 * 준비 중이거나 준비 완료된 상태인지 판단.
 */
fun MediaController?.isPrepared(): Boolean =
    this != null && (playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_READY)

/**
 * 실제로 재생이 '진행'되고 있는 상태인지 판단.
 */
fun MediaController?.isPlayingByState(): Boolean =
    this != null &&
            playWhenReady &&
            playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE &&
            (playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_READY)

/** 컨트롤러가 없으면 버퍼링 중으로 본다. */
fun MediaController?.isBuffering(): Boolean = this != null && playbackState == Player.STATE_BUFFERING || this == null

/**
 * 재생 버튼 활성 조건.
 * PLAY_PAUSE 커맨드가 있고 재생 진행 상태가 아닐 때 true.
 */
fun MediaController?.isPlayEnabled(): Boolean = this != null &&
        this.availableCommands.contains(Player.COMMAND_PLAY_PAUSE) &&
        !(this as MediaController?).isPlayingByState()

/**
 * 일시정지 버튼 활성 조건.
 * PLAY_PAUSE 커맨드가 있고 재생 진행 상태일 때 true.
 */
fun MediaController?.isPauseEnabled(): Boolean = this != null &&
    this.availableCommands.contains(Player.COMMAND_PLAY_PAUSE) &&
    (this as MediaController?).isPlayingByState()

/**
 * 일시정지 후 STATE_READY + !playWhenReady 인 상태.
 */
fun MediaController?.isPaused(): Boolean =
    this != null && playbackState == Player.STATE_READY && !playWhenReady

/** 초기 상태 (STATE_IDLE). */
fun MediaController?.isIdle(): Boolean =
    this != null && playbackState == Player.STATE_IDLE

/**
 * 현재 MediaItem 의 mediaId 로 동일 미디어인지 판단.
 */
fun MediaController.isSameMedia(mediaId: String): Boolean = currentMediaItem?.mediaId == mediaId

/**
 * 재생 가능한 상태인지(IDLE/ENDED가 아닌 상태).
 */
fun MediaController.isPlayableState(): Boolean =
    playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED

/**
 * 동일 미디어를 즉시 재생 가능한지.
 */
fun MediaController.isSameMediaPlayable(mediaId: String): Boolean =
    currentMediaItem?.mediaId != null && isSameMedia(mediaId) && isPlayableState()

/*
 * Derives playback and button states from a media3 Player's playbackState, playWhenReady, playback
 * suppression reason and available commands. Playing means playWhenReady is set, nothing
 * suppresses playback, and the state is buffering or ready. The play-enabled and pause-enabled
 * checks split exactly on that condition, so when PLAY_PAUSE is available exactly one of them is
 * true.
 */
package com.zalraren.mini.player.media

import androidx.media3.common.Player

/**
 * media3-common Player 인터페이스 확장 함수 모음.
 *
 * @see Media3ControllerExt
 */

fun Player.isPrepared(): Boolean =
    playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_READY

/**
 * Only STATE_BUFFERING counts here, whereas isPrepared also accepts STATE_READY.
 */
fun Player.isBuffering(): Boolean = playbackState == Player.STATE_BUFFERING

/**
 * 실제 재생 중인 상태를 판단한다.
 */
fun Player.isPlayingByState(): Boolean =
    playWhenReady &&
    playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE &&
    (playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_READY)

/** 플레이 버튼 활성 조건: PLAY_PAUSE 커맨드가 있고 재생 진행 상태가 아닐 때. */
fun Player.isPlayEnabled(): Boolean =
    availableCommands.contains(Player.COMMAND_PLAY_PAUSE) &&
    (
        !playWhenReady ||
        playbackSuppressionReason != Player.PLAYBACK_SUPPRESSION_REASON_NONE ||
        playbackState != Player.STATE_BUFFERING &&
        playbackState != Player.STATE_READY
    )

/** 플레이어가 일시정지 상태인가. */
fun Player.isPaused(): Boolean =
    playbackState == Player.STATE_READY && !playWhenReady

/**
 * For example, a player that is ready with playWhenReady true but has a suppression reason set
 * enables play, not pause.
 */
fun Player.isPauseEnabled(): Boolean =
    availableCommands.contains(Player.COMMAND_PLAY_PAUSE) &&
    playWhenReady &&
    playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE &&
    (playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_READY)

/**
 * Either the generic seek-to-next command or its media-item variant is enough to enable the
 * button.
 */
fun Player.isSkipToNextEnabled(): Boolean =
    availableCommands.contains(Player.COMMAND_SEEK_TO_NEXT) ||
    availableCommands.contains(Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM)

/**
 * Mirrors the next check, using the previous-direction commands.
 */
fun Player.isSkipToPreviousEnabled(): Boolean =
    availableCommands.contains(Player.COMMAND_SEEK_TO_PREVIOUS) ||
    availableCommands.contains(Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM)

/** 현재 재생 위치 접근 확장. */
val Player.currentPlayBackPosition: Long
    get() = currentPosition

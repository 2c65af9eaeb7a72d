package com.linecorp.advertise.family.view.video;

import com.linecorp.multimedia.ui.LineVideoView;

/**
 * 動画広告のViewクリックを通知するListener
 */
public interface OnContentViewClickListener {

    /** 再生中にクリックされた */
    void onActionButtonClickWhilePlaying(LineVideoView lineVideoView);

    /** 再生終了画面でクリックされた */
    void onActionButtonClickAfterPlayFinish(LineVideoView lineVideoView);

    /** プレイボタンがクリックされた */
    void onPlayButtonClick(LineVideoView lineVideoView);

    /** 再生終了画面で再生ボタンがクリックされた */
    void onReplayButtonClick(LineVideoView lineVideoView);

    /** 読込失敗ボタンがクリックされた */
    void onFailViewClick(LineVideoView lineVideoView);

    /** 動画View自体がクリックされた */
    void onLineVideoViewClick(LineVideoView lineVideoView);
}

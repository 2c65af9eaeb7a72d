package com.naver.gfpsdk

/**
 * 사용자가 관심을 표하는 이벤트를 전달받기 위한 리스너
 */
fun interface UserShowInterestListener {
    /**
     * 사용자가 관심을 표하는 이벤트를 감지할 경우 호출됩니다.
     */
    fun onShowInterest()
}

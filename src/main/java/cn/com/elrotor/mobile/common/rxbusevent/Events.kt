package cn.com.elrotor.mobile.common.rxbusevent

/** The user logged in or out. */
class LoginEvent

/** The news screen's top-bar config changed. */
class NewsTopEvent

/** The campaign changed. */
class HuodongEvent

/** Web content turns swiping between channels off (false) and on. */
class WebNoScrollEvent(val isScrollable: Boolean)

/** Shows or hides the AI refresh button of the news list. */
class AiRefreshButtonUpdateEvent(val isShow: Boolean, val isRefreshing: Boolean)

/** The subscribed columns changed; move to this column. */
class DingyueChangeEvent(@JvmField val classId: Int)

/** Move to this column. */
class JumpColumnEvent(@JvmField val classId: Int)

/** Move to the Xiangwen column. */
class JumpXiangWenEvent

/** A new column is on offer: show the note. */
class ShowNewColumnEvent

/** Hide the new-column note. */
class DisNewColumnEvent

/** The location found a city. */
class LocationSuccessEvent

/** A location was saved. */
class LocaitonEvent

/** The newspaper's back button. */
class NewsPaperBackEvent

/*
 * Message pools used by ActivityFate.showResult: the high pool for scaled scores of 80 or more,
 * the mid pool for 60 or more, and the low pool otherwise. One entry is picked at random for each
 * result.
 */
package com.caldaria.image.plug.fate;

public class FateMessages {
	/**
	 * Each pool must stay non-empty, because its length is used as the bound for Random.nextInt.
	 */
	public static String[] lowScoreMessages = {"相爱容易，相守难，相信你会用真心守护你们的爱，加油哦！",
			"明日，黄道吉日，宜嫁娶，宜婚配。磨蹭啥，赶紧把事儿办了吧",
			"双方价值观不同，但又对彼此有超强的吸引力，相处初期有新鲜感，但长久之计仍要靠努力。",
			"于千万人之中遇见你所遇见的人，于千万年之中，时间的无涯的荒野里，没有早一步，也没有晚一步，刚巧赶上了，也没有别的话可说，惟有轻轻地问一声：“噢，你也在这里吗?” "};

	public static String[] midScoreMessages = {"桂花梨花栀子花？水花葱花豆腐花？只要不是烂桃花，收TA你就有钱花！",
		"虽然感情路会有坎坷，但你乐在其中，尽情享受爱情光辉的每分每秒。",
		"你们一见到对方就难舍难分，还在等什么!心动不如马上向Ta表露心迹啊！"};
	
	public static String[] highScoreMessages = {
		"夙世未了姻缘,今个邂逅相逢。免却月老红线,酬合一生宿梦。",
		"天灵灵，地灵灵，你俩原是对小精灵，赶明儿把事给办了吧！",
		"你们是很有缘分的一对情侣，不过就因为同质性太高，有时会有点闷，要记得多制造些生活情趣，多说些甜言蜜语给对方听！",
		"两人感情是细水长流型，有好结局的可能性很高。"};
}

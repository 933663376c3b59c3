package com.user.taxi.glad_driver.Bean;

/**
 * 最新消息明細
 *
 * NewsDetailModel fills it with Gson from the whole GET /app/api/drivernews body and hands it to
 * NewsDetailListener.showNewsDetail. No caller reads any field of it yet, so it declares none:
 * Gson skips every key of the body.
 */
public class NewsDetailPara {
}

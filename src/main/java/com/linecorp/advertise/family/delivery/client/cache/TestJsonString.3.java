package com.linecorp.advertise.family.delivery.client.cache;

public class TestJsonString {

    // Sample ad response holding a video ad and an image ad; "t" is set when the instance is created.
    private String mixDataJsonStr = "{\n" +
            "    \"rid\": \"9LBqrU9FEeiaMvoWPtjsmg\",\n" +
            "    \"t\": " + System.currentTimeMillis() + ",\n" +
            "    \"ads\": [\n" +
            "        {\n" +
            "            \"uaid\": \"100-sample.ad-id-1\",\n" +
            "            \"exp\": 600,\n" +
            "            \"type\": \"FE\",\n" +
            "            \"tit\": {\n" +
            "                \"id\": 2001,\n" +
            "                \"txt\": \"LASS Sample=\u30b5\u30f3\u30d7\u30eb=\uc0d8\ud50c ad 1\",\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://httpcaptor.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/2001/curl\",\n" +
            "                    \"furl\": \"https://httpcaptor.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/2001/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"des\": {\n" +
            "                \"id\": 5001,\n" +
            "                \"txt\": \"\u30b5\u30f3\u30d7\u30eb\u30c7\u30b9\u30af\u30ea\u30d7\u30b7\u30e7\u30f3=\uc0d8\ud50c \uc124\uba85\",\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://httpcaptor.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/5001/curl\",\n" +
            "                    \"furl\": \"https://httpcaptor.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/5001/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"vdo\": {\n" +
            "                \"id\": 4001,\n" +
            "                \"vast\": \"<?xml version=\\\"1.0\\\" encoding=\\\"UTF-8\\\" standalone=\\\"yes\\\"?><VAST version=\\\"4.0\\\" xmlns=\\\"http://www.iab.com/VAST\\\"><Ad id=\\\"20001\\\" sequence=\\\"1\\\" conditionalAd=\\\"false\\\"><InLine><AdSystem version=\\\"4.0\\\">LASS sample DSP</AdSystem><Error>http://example.com/error</Error><Impression id=\\\"Impression-ID\\\">https://httpcaptor.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/tracking/impression?contentPlayHead=[CONTENTPLAYHEAD]&amp;cb=[CACHEBUSTING]&amp;assetUri=[ASSETURI]&amp;ts=[TIMESTAMP]</Impression><AdTitle>Lass test ad</AdTitle><Creatives><Creative sequence=\\\"1\\\" id=\\\"5480\\\" adId=\\\"2447226\\\"><Linear><TrackingEvents><Tracking event=\\\"start\\\" offset=\\\"09:15:23\\\">https://httpcaptor.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/tracking/start</Tracking><Tracking event=\\\"firstQuartile\\\">https://httpcaptor.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/tracking/firstQuartile</Tracking><Tracking event=\\\"midpoint\\\">https://httpcaptor.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/tracking/midpoint</Tracking><Tracking event=\\\"thirdQuartile\\\">https://httpcaptor.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/tracking/thirdQuartile</Tracking><Tracking event=\\\"complete\\\">https://httpcaptor.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/tracking/complete</Tracking></TrackingEvents><Duration>00:00:16</Duration><MediaFiles><MediaFile id=\\\"5241\\\" delivery=\\\"progressive\\\" type=\\\"video/mp4\\\" width=\\\"960\\\" height=\\\"540\\\" codec=\\\"0\\\" bitrate=\\\"1400000\\\" scalable=\\\"true\\\" maintainAspectRatio=\\\"true\\\">http://serving.example/sample/INFEED_VIDEO_16BY9.mp4</MediaFile></MediaFiles><VideoClicks><ClickTracking>https://httpcaptor.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/tracking/click</ClickTracking><ClickTracking>https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=101&amp;di=27&amp;da=Nan6W3msfBN36AgMp5D4gqsoX31NwOfdTYoBgk3mM7g_w9YeWCt94wuf099vtmNIDc0IRVAjuz9Mw56Ju4POYEUT-UNU-bp6-II_-b2z2Ws3OfLGF5Tmx7fO7saQ1b-TRiQ5zjeNn99UDiRE2era5PhyFDBE3BG59WQxzpGs2eQxstqy8ZO5egqlCtvyyDrxv7WwQJHFuMKBxxAOhtTEwfyDujP0LtgGZ8FNW684stMI3ESAIgvmdt7Hx6-GOkWcS9BKcNN-XRVU6adesJI1Ew0XiIOQRDO2O37_CSOWtqT6sy4s7yu88fqnmka8mB3YCe93TeMZEM5YO34HqH5EHrQNkiuIdVDDecj3gmhvMPgnroJGq-hrhUJT5rQaTjvz1etStHQE5JnhmRQgfnIMMpWjhJeKiiyWSuA3M_cMMS-7vsckWvEXqlnPdaWy6J8JA5WAHLUmi7_Fz9qyRRMPtzeV6Sv9hAAo3I_oip5DqICFU_CAF8nWY9mRz7xe67nu</ClickTracking><ClickThrough id=\\\"blog\\\">https://corp.example</ClickThrough></VideoClicks></Linear><UniversalAdId idRegistry=\\\"Ad-ID\\\" idValue=\\\"8465\\\">8465</UniversalAdId></Creative></Creatives></InLine></Ad></VAST>\"\n" +
            "            },\n" +
            "            \"thm\": {\n" +
            "                \"id\": 3009,\n" +
            "                \"url\": \"http://serving.example/sample/LASS_INFEED_THUMBNAIL_1280X720_No.1.png\",\n" +
            "                \"w\": 1280,\n" +
            "                \"h\": 720,\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://httpcaptor.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/3009/curl\",\n" +
            "                    \"furl\": \"https://httpcaptor.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/3009/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"ico\": {\n" +
            "                \"id\": 3013,\n" +
            "                \"url\": \"http://serving.example/sample/LASS_IMAGE_ICON_200x200_No.1.png\",\n" +
            "                \"w\": 200,\n" +
            "                \"h\": 200,\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://httpcaptor.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/3013/curl\",\n" +
            "                    \"furl\": \"https://httpcaptor.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/3013/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"adv\": {\n" +
            "                \"id\": 5007,\n" +
            "                \"txt\": \"Sponsor name\",\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://httpcaptor.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/5007/curl\",\n" +
            "                    \"furl\": \"https://httpcaptor.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/5007/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"btn\": {\n" +
            "                \"id\": 5003,\n" +
            "                \"txt\": \"\u8a73\u7d30\u306f\u3053\u3061\u3089\",\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://httpcaptor.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/5003/curl\",\n" +
            "                    \"furl\": \"https://httpcaptor.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/5003/furl\",\n" +
            "                    \"ctrac\": [\n" +
            "                        \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=101&di=27&da=Nan6W3msfBN36AgMp5D4gqsoX31NwOfdTYoBgk3mM7g_w9YeWCt94wuf099vtmNIDc0IRVAjuz9Mw56Ju4POYEUT-UNU-bp6-II_-b2z2Ws3OfLGF5Tmx7fO7saQ1b-TRiQ5zjeNn99UDiRE2era5PhyFDBE3BG59WQxzpGs2eQxstqy8ZO5egqlCtvyyDrxv7WwQJHFuMKBxxAOhtTEwfyDujP0LtgGZ8FNW684stMI3ESAIgvmdt7Hx6-GOkWcS9BKcNN-XRVU6adesJI1Ew0XiIOQRDO2O37_CSOWtqT6sy4s7yu88fqnmka8mB3YCe93TeMZEM5YO34HqH5EHrQNkiuIdVDDecj3gmhvMPgnroJGq-hrhUJT5rQaTjvz1etStHQE5JnhmRQgfnIMMpWjhJeKiiyWSuA3M_cMMS-7vsckWvEXqlnPdaWy6J8JA5WAHLUmi7_Fz9qyRRMPtzeV6Sv9hAAo3I_oip5DqICFU_CAF8nWY9mRz7xe67nu\"\n" +
            "                    ],\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"bdg\": {\n" +
            "                \"id\": 5006,\n" +
            "                \"txt\": \"1\"\n" +
            "            },\n" +
            "            \"link\": {\n" +
            "                \"curl\": \"exampleapp://ch/1358748550/#editorspick/76\",\n" +
            "                \"furl\": \"https://app.example\",\n" +
            "                \"ctrac\": [\n" +
            "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=101&di=27&da=Nan6W3msfBN36AgMp5D4gqsoX31NwOfdTYoBgk3mM7g_w9YeWCt94wuf099vtmNIDc0IRVAjuz9Mw56Ju4POYEUT-UNU-bp6-II_-b2z2Ws3OfLGF5Tmx7fO7saQ1b-TRiQ5zjeNn99UDiRE2era5PhyFDBE3BG59WQxzpGs2eQxstqy8ZO5egqlCtvyyDrxv7WwQJHFuMKBxxAOhtTEwfyDujP0LtgGZ8FNW684stMI3ESAIgvmdt7Hx6-GOkWcS9BKcNN-XRVU6adesJI1Ew0XiIOQRDO2O37_CSOWtqT6sy4s7yu88fqnmka8mB3YCe93TeMZEM5YO34HqH5EHrQNkiuIdVDDecj3gmhvMPgnroJGq-hrhUJT5rQaTjvz1etStHQE5JnhmRQgfnIMMpWjhJeKiiyWSuA3M_cMMS-7vsckWvEXqlnPdaWy6J8JA5WAHLUmi7_Fz9qyRRMPtzeV6Sv9hAAo3I_oip5DqICFU_CAF8nWY9mRz7xe67nu\"\n" +
            "                ],\n" +
            "                \"ebp\": 1\n" +
            "            },\n" +
            "            \"trac\": {\n" +
            "                \"imp\": [\n" +
            "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=100&di=27&da=Nan6W3msfBN36AgMp5D4gqsoX31NwOfdTYoBgk3mM7g_w9YeWCt94wuf099vtmNIDc0IRVAjuz9Mw56Ju4POYEUT-UNU-bp6-II_-b2z2Ws3OfLGF5Tmx7fO7saQ1b-TRiQ5zjeNn99UDiRE2era5PhyFDBE3BG59WQxzpGs2eQxstqy8ZO5egqlCtvyyDrxv7WwQJHFuMKBxxAOhtTEwfyDujP0LtgGZ8FNW684stMI3ESAIgvmdt7Hx6-GOkWcS9BKcNN-XRVU6adesJI1Ew0XiIOQRDO2O37_CSOWtqT6sy4s7yu88fqnmka8mB3YCe93TeMZEM5YO34HqH5EHrQNkiuIdVDDecj3gmhvMPgnroJGq-hrhUJT5rQaTjvz1etStHQE5JnhmRQgfnIMMpWjhJeKiiyWSuA3M_cMMS-7vsckWvEXqlnPdaWy6J8JA5WAHLUmi7_Fz9qyRRMPtzeV6Sv9hAAo3I_oip5DqICFU_CAF8nWY9mRz7xe67nu\"\n" +
            "                ],\n" +
            "                \"vimp\": [\n" +
            "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=103&di=27&da=Nan6W3msfBN36AgMp5D4gqsoX31NwOfdTYoBgk3mM7g_w9YeWCt94wuf099vtmNIDc0IRVAjuz9Mw56Ju4POYEUT-UNU-bp6-II_-b2z2Ws3OfLGF5Tmx7fO7saQ1b-TRiQ5zjeNn99UDiRE2era5PhyFDBE3BG59WQxzpGs2eQxstqy8ZO5egqlCtvyyDrxv7WwQJHFuMKBxxAOhtTEwfyDujP0LtgGZ8FNW684stMI3ESAIgvmdt7Hx6-GOkWcS9BKcNN-XRVU6adesJI1Ew0XiIOQRDO2O37_CSOWtqT6sy4s7yu88fqnmka8mB3YCe93TeMZEM5YO34HqH5EHrQNkiuIdVDDecj3gmhvMPgnroJGq-hrhUJT5rQaTjvz1etStHQE5JnhmRQgfnIMMpWjhJeKiiyWSuA3M_cMMS-7vsckWvEXqlnPdaWy6J8JA5WAHLUmi7_Fz9qyRRMPtzeV6Sv9hAAo3I_oip5DqICFU_CAF8nWY9mRz7xe67nu\"\n" +
            "                ],\n" +
            "                \"imp100p\": [\n" +
            "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=300&di=27&da=Nan6W3msfBN36AgMp5D4gqsoX31NwOfdTYoBgk3mM7g_w9YeWCt94wuf099vtmNIDc0IRVAjuz9Mw56Ju4POYEUT-UNU-bp6-II_-b2z2Ws3OfLGF5Tmx7fO7saQ1b-TRiQ5zjeNn99UDiRE2era5PhyFDBE3BG59WQxzpGs2eQxstqy8ZO5egqlCtvyyDrxv7WwQJHFuMKBxxAOhtTEwfyDujP0LtgGZ8FNW684stMI3ESAIgvmdt7Hx6-GOkWcS9BKcNN-XRVU6adesJI1Ew0XiIOQRDO2O37_CSOWtqT6sy4s7yu88fqnmka8mB3YCe93TeMZEM5YO34HqH5EHrQNkiuIdVDDecj3gmhvMPgnroJGq-hrhUJT5rQaTjvz1etStHQE5JnhmRQgfnIMMpWjhJeKiiyWSuA3M_cMMS-7vsckWvEXqlnPdaWy6J8JA5WAHLUmi7_Fz9qyRRMPtzeV6Sv9hAAo3I_oip5DqICFU_CAF8nWY9mRz7xe67nu\"\n" +
            "                ],\n" +
            "                \"admute\": [\n" +
            "                    \"https://httpcaptor.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/admute\"\n" +
            "                ],\n" +
            "                \"advmute\": [\n" +
            "                    \"https://httpcaptor.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/advmute\"\n" +
            "                ]\n" +
            "            },\n" +
            "            \"appid\": \"com.example.android\",\n" +
            "            \"mid\": \"u0123456789abcdef0123456789abcdef\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"uaid\": \"100-sample.ad-id-2\",\n" +
            "            \"exp\": 600,\n" +
            "            \"type\": \"FE\",\n" +
            "            \"tit\": {\n" +
            "                \"id\": 2001,\n" +
            "                \"txt\": \"LASS Sample=\u30b5\u30f3\u30d7\u30eb=\uc0d8\ud50c ad 1\",\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://httpcaptor.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-1/2001/curl\",\n" +
            "                    \"furl\": \"https://httpcaptor.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-1/2001/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"des\": {\n" +
            "                \"id\": 5001,\n" +
            "                \"txt\": \"\u30b5\u30f3\u30d7\u30eb\u30c7\u30b9\u30af\u30ea\u30d7\u30b7\u30e7\u30f3=\uc0d8\ud50c \uc124\uba85\",\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://httpcaptor.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-1/5001/curl\",\n" +
            "                    \"furl\": \"https://httpcaptor.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-1/5001/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"img\": {\n" +
            "                \"id\": 3001,\n" +
            "                \"url\": \"http://serving.example/sample/LASS_INFEED_IMAGE_1200X628_No.1.png\",\n" +
            "                \"w\": 1200,\n" +
            "                \"h\": 628,\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://httpcaptor.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-1/3001/curl\",\n" +
            "                    \"furl\": \"https://httpcaptor.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-1/3001/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"ico\": {\n" +
            "                \"id\": 3013,\n" +
            "                \"url\": \"http://serving.example/sample/LASS_IMAGE_ICON_200x200_No.1.png\",\n" +
            "                \"w\": 200,\n" +
            "                \"h\": 200,\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://httpcaptor.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-1/3013/curl\",\n" +
            "                    \"furl\": \"https://httpcaptor.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-1/3013/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"adv\": {\n" +
            "                \"id\": 5007,\n" +
            "                \"txt\": \"Sponsor name\",\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://httpcaptor.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-1/5007/curl\",\n" +
            "                    \"furl\": \"https://httpcaptor.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-1/5007/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"btn\": {\n" +
            "                \"id\": 5003,\n" +
            "                \"txt\": \"\u8a73\u7d30\u306f\u3053\u3061\u3089\",\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://httpcaptor.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-1/5003/curl\",\n" +
            "                    \"furl\": \"https://httpcaptor.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-1/5003/furl\",\n" +
            "                    \"ctrac\": [\n" +
            "                        \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=101&di=27&da=Nan6W3msfBN36AgMp5D4gqsoX31NwOfdTYoBgk3mM7g_w9YeWCt94wuf099vtmNIDc0IRVAjuz9Mw56Ju4POYEUT-UNU-bp6-II_-b2z2Ws3OfLGF5Tmx7fO7saQ1b-TRiQ5zjeNn99UDiRE2era5PhyFDBE3BG59WQxzpGs2eQxstqy8ZO5egqlCtvyyDrxv7WwQJHFuMKBxxAOhtTEwfyDujP0LtgGZ8FNW684stMI3ESAIgvmdt7Hx6-GOkWcS9BKcNN-XRVU6adesJI1Ez5JkI8KVWECYZVWaJftHNP99KC3BcjPDQhbaqpanw2GWugl9OOfgDwThbvMzVhVnZ3B9ABv5sCjE1eNbCq1PGoHwF8V5ocPWDCU2MVKoEGlz2CQyIbg3lCqZYm_35zQwanV4yvLNyRIGclymIZx-vDIykt_KwvC76osV8hRL2Le1f2BowSovq9DdkzwVMgSwzhMHVgR3ujhpNVD1OVfKX1BnDdO9J7UXX7F53CE1AMZ\"\n" +
            "                    ],\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"bdg\": {\n" +
            "                \"id\": 5006,\n" +
            "                \"txt\": \"1\"\n" +
            "            },\n" +
            "            \"link\": {\n" +
            "                \"curl\": \"exampleapp://ch/1358748550/#editorspick/76\",\n" +
            "                \"furl\": \"https://app.example\",\n" +
            "                \"ctrac\": [\n" +
            "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=101&di=27&da=Nan6W3msfBN36AgMp5D4gqsoX31NwOfdTYoBgk3mM7g_w9YeWCt94wuf099vtmNIDc0IRVAjuz9Mw56Ju4POYEUT-UNU-bp6-II_-b2z2Ws3OfLGF5Tmx7fO7saQ1b-TRiQ5zjeNn99UDiRE2era5PhyFDBE3BG59WQxzpGs2eQxstqy8ZO5egqlCtvyyDrxv7WwQJHFuMKBxxAOhtTEwfyDujP0LtgGZ8FNW684stMI3ESAIgvmdt7Hx6-GOkWcS9BKcNN-XRVU6adesJI1Ez5JkI8KVWECYZVWaJftHNP99KC3BcjPDQhbaqpanw2GWugl9OOfgDwThbvMzVhVnZ3B9ABv5sCjE1eNbCq1PGoHwF8V5ocPWDCU2MVKoEGlz2CQyIbg3lCqZYm_35zQwanV4yvLNyRIGclymIZx-vDIykt_KwvC76osV8hRL2Le1f2BowSovq9DdkzwVMgSwzhMHVgR3ujhpNVD1OVfKX1BnDdO9J7UXX7F53CE1AMZ\"\n" +
            "                ],\n" +
            "                \"ebp\": 1\n" +
            "            },\n" +
            "            \"trac\": {\n" +
            "                \"imp\": [\n" +
            "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=100&di=27&da=Nan6W3msfBN36AgMp5D4gqsoX31NwOfdTYoBgk3mM7g_w9YeWCt94wuf099vtmNIDc0IRVAjuz9Mw56Ju4POYEUT-UNU-bp6-II_-b2z2Ws3OfLGF5Tmx7fO7saQ1b-TRiQ5zjeNn99UDiRE2era5PhyFDBE3BG59WQxzpGs2eQxstqy8ZO5egqlCtvyyDrxv7WwQJHFuMKBxxAOhtTEwfyDujP0LtgGZ8FNW684stMI3ESAIgvmdt7Hx6-GOkWcS9BKcNN-XRVU6adesJI1Ez5JkI8KVWECYZVWaJftHNP99KC3BcjPDQhbaqpanw2GWugl9OOfgDwThbvMzVhVnZ3B9ABv5sCjE1eNbCq1PGoHwF8V5ocPWDCU2MVKoEGlz2CQyIbg3lCqZYm_35zQwanV4yvLNyRIGclymIZx-vDIykt_KwvC76osV8hRL2Le1f2BowSovq9DdkzwVMgSwzhMHVgR3ujhpNVD1OVfKX1BnDdO9J7UXX7F53CE1AMZ\"\n" +
            "                ],\n" +
            "                \"vimp\": [\n" +
            "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=103&di=27&da=Nan6W3msfBN36AgMp5D4gqsoX31NwOfdTYoBgk3mM7g_w9YeWCt94wuf099vtmNIDc0IRVAjuz9Mw56Ju4POYEUT-UNU-bp6-II_-b2z2Ws3OfLGF5Tmx7fO7saQ1b-TRiQ5zjeNn99UDiRE2era5PhyFDBE3BG59WQxzpGs2eQxstqy8ZO5egqlCtvyyDrxv7WwQJHFuMKBxxAOhtTEwfyDujP0LtgGZ8FNW684stMI3ESAIgvmdt7Hx6-GOkWcS9BKcNN-XRVU6adesJI1Ez5JkI8KVWECYZVWaJftHNP99KC3BcjPDQhbaqpanw2GWugl9OOfgDwThbvMzVhVnZ3B9ABv5sCjE1eNbCq1PGoHwF8V5ocPWDCU2MVKoEGlz2CQyIbg3lCqZYm_35zQwanV4yvLNyRIGclymIZx-vDIykt_KwvC76osV8hRL2Le1f2BowSovq9DdkzwVMgSwzhMHVgR3ujhpNVD1OVfKX1BnDdO9J7UXX7F53CE1AMZ\"\n" +
            "                ],\n" +
            "                \"imp100p\": [\n" +
            "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=300&di=27&da=Nan6W3msfBN36AgMp5D4gqsoX31NwOfdTYoBgk3mM7g_w9YeWCt94wuf099vtmNIDc0IRVAjuz9Mw56Ju4POYEUT-UNU-bp6-II_-b2z2Ws3OfLGF5Tmx7fO7saQ1b-TRiQ5zjeNn99UDiRE2era5PhyFDBE3BG59WQxzpGs2eQxstqy8ZO5egqlCtvyyDrxv7WwQJHFuMKBxxAOhtTEwfyDujP0LtgGZ8FNW684stMI3ESAIgvmdt7Hx6-GOkWcS9BKcNN-XRVU6adesJI1Ez5JkI8KVWECYZVWaJftHNP99KC3BcjPDQhbaqpanw2GWugl9OOfgDwThbvMzVhVnZ3B9ABv5sCjE1eNbCq1PGoHwF8V5ocPWDCU2MVKoEGlz2CQyIbg3lCqZYm_35zQwanV4yvLNyRIGclymIZx-vDIykt_KwvC76osV8hRL2Le1f2BowSovq9DdkzwVMgSwzhMHVgR3ujhpNVD1OVfKX1BnDdO9J7UXX7F53CE1AMZ\"\n" +
            "                ],\n" +
            "                \"admute\": [\n" +
            "                    \"https://httpcaptor.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-1/admute\"\n" +
            "                ],\n" +
            "                \"advmute\": [\n" +
            "                    \"https://httpcaptor.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-1/advmute\"\n" +
            "                ]\n" +
            "            },\n" +
            "            \"appid\": \"com.example.android\",\n" +
            "            \"mid\": \"u0123456789abcdef0123456789abcdef\"\n" +
            "        }\n" +
            "    ],\n" +
            "    \"cf\": {\n" +
            "        \"videoAutoPlayConfig\": \"1\",\n" +
            "        \"videoAutoPlayExposeRate\": \"50\",\n" +
            "        \"visualFormat\": \"INFEED-CARD_BIG\",\n" +
            "        \"minInterval\": \"30\"\n" +
            "    },\n" +
            "    \"lang\": \"en\"\n" +
            "}";

    /**
     * Returns the stored field as it is, with no parsing or validation. Since String is immutable,
     * callers cannot change the sample through the returned reference.
     */
    public String getImgDataJsonStr() {
        return imgDataJsonStr;
    }

    /**
     * Returns the same string on every call for this instance, so "t" stays at the construction
     * time and does not advance between calls. A fresh timestamp needs a new TestJsonString.
     */
    public String getMixDataJsonStr() {
        return mixDataJsonStr;
    }

    /**
     * Like the other getters, this only hands back the field. Any malformed JSON shows up only
     * when the caller parses the result.
     */
    public String getVdoDataJsonStr() {
        return vdoDataJsonStr;
    }
}

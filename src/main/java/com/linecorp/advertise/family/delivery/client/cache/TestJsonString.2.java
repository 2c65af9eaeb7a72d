package com.linecorp.advertise.family.delivery.client.cache;

public class TestJsonString {
    /**
     * Sample JSON ad payload, stamped with the current time when the instance is created.
     */
    private String vdoDataJsonStr = "{\n" +
            "    \"rid\": \"yQgd3E9FEeiaMvoWPtjsmg\",\n" +
            "    \"t\":" + System.currentTimeMillis() + ",\n" +
            "    \"ads\": [\n" +
            "        {\n" +
            "            \"uaid\": \"100-sample.ad-id-1\",\n" +
            "            \"exp\": 600,\n" +
            "            \"type\": \"FE\",\n" +
            "            \"tit\": {\n" +
            "                \"id\": 2001,\n" +
            "                \"txt\": \"LASS Sample=サンプル=샘플 ad 1\",\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/2001/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/2001/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"des\": {\n" +
            "                \"id\": 5001,\n" +
            "                \"txt\": \"サンプルデスクリプション=샘플 설명\",\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/5001/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/5001/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"vdo\": {\n" +
            "                \"id\": 4001,\n" +
            "                \"vast\": \"<?xml version=\\\"1.0\\\" encoding=\\\"UTF-8\\\" standalone=\\\"yes\\\"?>" +
            "<VAST version=\\\"4.0\\\" xmlns=\\\"http://www.iab.com/VAST\\\">" +
            "<Ad id=\\\"20001\\\" sequence=\\\"1\\\" conditionalAd=\\\"false\\\">" +
            "<InLine>" +
            "<AdSystem version=\\\"4.0\\\">LASS sample DSP</AdSystem>" +
            "<Error>http://example.com/error</Error>" +
            "<Impression id=\\\"Impression-ID\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/tracking/impression?contentPlayHead=[CONTENTPLAYHEAD]&amp;cb=[CACHEBUSTING]&amp;assetUri=[ASSETURI]&amp;ts=[TIMESTAMP]</Impression>" +
            "<AdTitle>Lass test ad</AdTitle>" +
            "<Creatives><Creative sequence=\\\"1\\\" id=\\\"5480\\\" adId=\\\"2447226\\\">" +
            "<Linear>" +
            "<TrackingEvents>" +
            "<Tracking event=\\\"start\\\" offset=\\\"09:15:23\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/tracking/start</Tracking>" +
            "<Tracking event=\\\"firstQuartile\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/tracking/firstQuartile</Tracking>" +
            "<Tracking event=\\\"midpoint\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/tracking/midpoint</Tracking>" +
            "<Tracking event=\\\"thirdQuartile\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/tracking/thirdQuartile</Tracking>" +
            "<Tracking event=\\\"complete\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/tracking/complete</Tracking>" +
            "</TrackingEvents>" +
            "<Duration>00:00:16</Duration>" +
            "<MediaFiles>" +
            "<MediaFile id=\\\"5241\\\" delivery=\\\"progressive\\\" type=\\\"video/mp4\\\" width=\\\"960\\\" height=\\\"540\\\" codec=\\\"0\\\" bitrate=\\\"1400000\\\" scalable=\\\"true\\\" maintainAspectRatio=\\\"true\\\">http://media.beta-host.example/sample/INFEED_VIDEO_16BY9.mp4</MediaFile>" +
            "</MediaFiles>" +
            "<VideoClicks>" +
            "<ClickTracking>https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/tracking/click</ClickTracking>" +
            "<ClickTracking>https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=101&amp;di=27&amp;da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfH5nwlffI8WsXqU9qMnfKkv3zyOyEKq906HkWk7uhPg8Tv7LtY-eiCT27St4qs-MrhXE0z6C1zvDilI9nhj9wHZcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG6Gknx5UvJP7MtGPXPIUjwuQx40pITOCdOcHTiLOzgi2</ClickTracking>" +
            "<ClickThrough id=\\\"blog\\\">https://company.example</ClickThrough>" +
            "</VideoClicks>" +
            "</Linear>" +
            "<UniversalAdId idRegistry=\\\"Ad-ID\\\" idValue=\\\"8465\\\">8465</UniversalAdId>" +
            "</Creative>" +
            "</Creatives>" +
            "</InLine>" +
            "</Ad>" +
            "</VAST>\"\n" +
            "            },\n" +
            "            \"thm\": {\n" +
            "                \"id\": 3009,\n" +
            "                \"url\": \"http://media.beta-host.example/sample/LASS_IMAGE_THUMBNAIL_1280X720_No.1.png\",\n" +
            "                \"w\": 1280,\n" +
            "                \"h\": 720,\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/3009/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/3009/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"ico\": {\n" +
            "                \"id\": 3013,\n" +
            "                \"url\": \"http://media.beta-host.example/sample/LASS_IMAGE_ICON_200x200_No.1.png\",\n" +
            "                \"w\": 200,\n" +
            "                \"h\": 200,\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/3013/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/3013/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"adv\": {\n" +
            "                \"id\": 5007,\n" +
            "                \"txt\": \"Sponsor name\",\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/5007/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/5007/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"btn\": {\n" +
            "                \"id\": 5003,\n" +
            "                \"txt\": \"詳細はこちら\",\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/5003/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/5003/furl\",\n" +
            "                    \"ctrac\": [\n" +
            "                        \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=101&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfH5nwlffI8WsXqU9qMnfKkv3zyOyEKq906HkWk7uhPg8Tv7LtY-eiCT27St4qs-MrhXE0z6C1zvDilI9nhj9wHZcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG6Gknx5UvJP7MtGPXPIUjwuQx40pITOCdOcHTiLOzgi2\"\n" +
            "                    ],\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"bdg\": {\n" +
            "                \"id\": 5006,\n" +
            "                \"txt\": \"1\"\n" +
            "            },\n" +
            "            \"link\": {\n" +
            "                \"curl\": \"sampleapp://ch/1358748550/#editorspick/76\",\n" +
            "                \"furl\": \"https://app.example\",\n" +
            "                \"ctrac\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=101&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfH5nwlffI8WsXqU9qMnfKkv3zyOyEKq906HkWk7uhPg8Tv7LtY-eiCT27St4qs-MrhXE0z6C1zvDilI9nhj9wHZcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG6Gknx5UvJP7MtGPXPIUjwuQx40pITOCdOcHTiLOzgi2\"\n" +
            "                ],\n" +
            "                \"ebp\": 1\n" +
            "            },\n" +
            "            \"trac\": {\n" +
            "                \"imp\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=100&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfH5nwlffI8WsXqU9qMnfKkv3zyOyEKq906HkWk7uhPg8Tv7LtY-eiCT27St4qs-MrhXE0z6C1zvDilI9nhj9wHZcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG6Gknx5UvJP7MtGPXPIUjwuQx40pITOCdOcHTiLOzgi2\"\n" +
            "                ],\n" +
            "                \"vimp\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=103&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfH5nwlffI8WsXqU9qMnfKkv3zyOyEKq906HkWk7uhPg8Tv7LtY-eiCT27St4qs-MrhXE0z6C1zvDilI9nhj9wHZcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG6Gknx5UvJP7MtGPXPIUjwuQx40pITOCdOcHTiLOzgi2\"\n" +
            "                ],\n" +
            "                \"vimp100p\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=104&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfH5nwlffI8WsXqU9qMnfKkv3zyOyEKq906HkWk7uhPg8Tv7LtY-eiCT27St4qs-MrhXE0z6C1zvDilI9nhj9wHZcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG6Gknx5UvJP7MtGPXPIUjwuQx40pITOCdOcHTiLOzgi2\"\n" +
            "                ],\n" +
            "                \"vimpvdo\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=105&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfH5nwlffI8WsXqU9qMnfKkv3zyOyEKq906HkWk7uhPg8Tv7LtY-eiCT27St4qs-MrhXE0z6C1zvDilI9nhj9wHZcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG6Gknx5UvJP7MtGPXPIUjwuQx40pITOCdOcHTiLOzgi2\"\n" +
            "                ],\n" +
            "                \"imp100p\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=300&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfH5nwlffI8WsXqU9qMnfKkv3zyOyEKq906HkWk7uhPg8Tv7LtY-eiCT27St4qs-MrhXE0z6C1zvDilI9nhj9wHZcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG6Gknx5UvJP7MtGPXPIUjwuQx40pITOCdOcHTiLOzgi2\"\n" +
            "                ],\n" +
            "                \"admute\": [\n" +
            "                    \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/admute\"\n" +
            "                ],\n" +
            "                \"advmute\": [\n" +
            "                    \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-1/advmute\"\n" +
            "                ]\n" +
            "            },\n" +
            "            \"appid\": \"jp.quatenex.line.android\",\n" +
            "            \"mid\": \"u0123456789abcdef0123456789abcdef\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"uaid\": \"100-sample.ad-id-2\",\n" +
            "            \"exp\": 600,\n" +
            "            \"type\": \"FE\",\n" +
            "            \"tit\": {\n" +
            "                \"id\": 2001,\n" +
            "                \"txt\": \"LASS Sample=サンプル=샘플 ad 2\",\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-2/2001/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-2/2001/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"des\": {\n" +
            "                \"id\": 5001,\n" +
            "                \"txt\": \"サンプルデスクリプション=샘플 설명\",\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-2/5001/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-2/5001/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"vdo\": {\n" +
            "                \"id\": 4001,\n" +
            "                \"vast\": \"<?xml version=\\\"1.0\\\" encoding=\\\"UTF-8\\\" standalone=\\\"yes\\\"?>" +
            "<VAST version=\\\"4.0\\\" xmlns=\\\"http://www.iab.com/VAST\\\">" +
            "<Ad id=\\\"20001\\\" sequence=\\\"1\\\" conditionalAd=\\\"false\\\">" +
            "<InLine>" +
            "<AdSystem version=\\\"4.0\\\">LASS sample DSP</AdSystem>" +
            "<Error>http://example.com/error</Error>" +
            "<Impression id=\\\"Impression-ID\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-2/tracking/impression?contentPlayHead=[CONTENTPLAYHEAD]&amp;cb=[CACHEBUSTING]&amp;assetUri=[ASSETURI]&amp;ts=[TIMESTAMP]</Impression>" +
            "<AdTitle>Lass test ad</AdTitle>" +
            "<Creatives><Creative sequence=\\\"1\\\" id=\\\"5480\\\" adId=\\\"2447226\\\">" +
            "<Linear>" +
            "<TrackingEvents>" +
            "<Tracking event=\\\"start\\\" offset=\\\"09:15:23\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-2/tracking/start</Tracking>" +
            "<Tracking event=\\\"firstQuartile\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-2/tracking/firstQuartile</Tracking>" +
            "<Tracking event=\\\"midpoint\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-2/tracking/midpoint</Tracking>" +
            "<Tracking event=\\\"thirdQuartile\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-2/tracking/thirdQuartile</Tracking>" +
            "<Tracking event=\\\"complete\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-2/tracking/complete</Tracking>" +
            "</TrackingEvents>" +
            "<Duration>00:00:16</Duration>" +
            "<MediaFiles>" +
            "<MediaFile id=\\\"5241\\\" delivery=\\\"progressive\\\" type=\\\"video/mp4\\\" width=\\\"960\\\" height=\\\"540\\\" codec=\\\"0\\\" bitrate=\\\"1400000\\\" scalable=\\\"true\\\" maintainAspectRatio=\\\"true\\\">http://media.beta-host.example/sample/INFEED_VIDEO_16BY9.mp4</MediaFile>" +
            "</MediaFiles>" +
            "<VideoClicks>" +
            "<ClickTracking>https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-2/tracking/click</ClickTracking>" +
            "<ClickTracking>https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=101&amp;di=27&amp;da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfKirh2eI86uU9GSo7rUPaIl-FDzTNt0ytluG70PvvEz3w0ozU-UQ0B58Lno1QEeWggHF-7tKEmCZHUFA2R_l1zVcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG8bFyA0glcWE1owGKfoxYwDYELVAyTJt-Vx8I9IvYwzK</ClickTracking>" +
            "<ClickThrough id=\\\"blog\\\">https://company.example</ClickThrough>" +
            "</VideoClicks>" +
            "</Linear>" +
            "<UniversalAdId idRegistry=\\\"Ad-ID\\\" idValue=\\\"8465\\\">8465</UniversalAdId>" +
            "</Creative>" +
            "</Creatives>" +
            "</InLine>" +
            "</Ad>" +
            "</VAST>\"\n" +
            "            },\n" +
            "            \"thm\": {\n" +
            "                \"id\": 3009,\n" +
            "                \"url\": \"http://media.beta-host.example/sample/LASS_IMAGE_THUMBNAIL_1280X720_No.2.png\",\n" +
            "                \"w\": 1280,\n" +
            "                \"h\": 720,\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-2/3009/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-2/3009/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"ico\": {\n" +
            "                \"id\": 3013,\n" +
            "                \"url\": \"http://media.beta-host.example/sample/LASS_IMAGE_ICON_200x200_No.2.png\",\n" +
            "                \"w\": 200,\n" +
            "                \"h\": 200,\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-2/3013/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-2/3013/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"adv\": {\n" +
            "                \"id\": 5007,\n" +
            "                \"txt\": \"Sponsor name\",\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-2/5007/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-2/5007/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"btn\": {\n" +
            "                \"id\": 5003,\n" +
            "                \"txt\": \"詳細はこちら\",\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-2/5003/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-2/5003/furl\",\n" +
            "                    \"ctrac\": [\n" +
            "                        \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=101&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfKirh2eI86uU9GSo7rUPaIl-FDzTNt0ytluG70PvvEz3w0ozU-UQ0B58Lno1QEeWggHF-7tKEmCZHUFA2R_l1zVcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG8bFyA0glcWE1owGKfoxYwDYELVAyTJt-Vx8I9IvYwzK\"\n" +
            "                    ],\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"bdg\": {\n" +
            "                \"id\": 5006,\n" +
            "                \"txt\": \"1\"\n" +
            "            },\n" +
            "            \"link\": {\n" +
            "                \"curl\": \"sampleapp://ch/1358748550/#editorspick/76\",\n" +
            "                \"furl\": \"https://app.example\",\n" +
            "                \"ctrac\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=101&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfKirh2eI86uU9GSo7rUPaIl-FDzTNt0ytluG70PvvEz3w0ozU-UQ0B58Lno1QEeWggHF-7tKEmCZHUFA2R_l1zVcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG8bFyA0glcWE1owGKfoxYwDYELVAyTJt-Vx8I9IvYwzK\"\n" +
            "                ],\n" +
            "                \"ebp\": 1\n" +
            "            },\n" +
            "            \"trac\": {\n" +
            "                \"imp\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=100&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfKirh2eI86uU9GSo7rUPaIl-FDzTNt0ytluG70PvvEz3w0ozU-UQ0B58Lno1QEeWggHF-7tKEmCZHUFA2R_l1zVcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG8bFyA0glcWE1owGKfoxYwDYELVAyTJt-Vx8I9IvYwzK\"\n" +
            "                ],\n" +
            "                \"vimp\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=103&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfKirh2eI86uU9GSo7rUPaIl-FDzTNt0ytluG70PvvEz3w0ozU-UQ0B58Lno1QEeWggHF-7tKEmCZHUFA2R_l1zVcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG8bFyA0glcWE1owGKfoxYwDYELVAyTJt-Vx8I9IvYwzK\"\n" +
            "                ],\n" +
            "                \"vimp100p\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=104&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfKirh2eI86uU9GSo7rUPaIl-FDzTNt0ytluG70PvvEz3w0ozU-UQ0B58Lno1QEeWggHF-7tKEmCZHUFA2R_l1zVcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG8bFyA0glcWE1owGKfoxYwDYELVAyTJt-Vx8I9IvYwzK\"\n" +
            "                ],\n" +
            "                \"vimpvdo\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=105&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfKirh2eI86uU9GSo7rUPaIl-FDzTNt0ytluG70PvvEz3w0ozU-UQ0B58Lno1QEeWggHF-7tKEmCZHUFA2R_l1zVcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG8bFyA0glcWE1owGKfoxYwDYELVAyTJt-Vx8I9IvYwzK\"\n" +
            "                ],\n" +
            "                \"imp100p\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=300&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfKirh2eI86uU9GSo7rUPaIl-FDzTNt0ytluG70PvvEz3w0ozU-UQ0B58Lno1QEeWggHF-7tKEmCZHUFA2R_l1zVcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG8bFyA0glcWE1owGKfoxYwDYELVAyTJt-Vx8I9IvYwzK\"\n" +
            "                ],\n" +
            "                \"admute\": [\n" +
            "                    \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-2/admute\"\n" +
            "                ],\n" +
            "                \"advmute\": [\n" +
            "                    \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-2/advmute\"\n" +
            "                ]\n" +
            "            },\n" +
            "            \"appid\": \"jp.quatenex.line.android\",\n" +
            "            \"mid\": \"u0123456789abcdef0123456789abcdef\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"uaid\": \"100-sample.ad-id-3\",\n" +
            "            \"exp\": 600,\n" +
            "            \"type\": \"FE\",\n" +
            "            \"tit\": {\n" +
            "                \"id\": 2001,\n" +
            "                \"txt\": \"LASS Sample=サンプル=샘플 ad 3\",\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-3/2001/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-3/2001/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"des\": {\n" +
            "                \"id\": 5001,\n" +
            "                \"txt\": \"サンプルデスクリプション=샘플 설명\",\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-3/5001/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-3/5001/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"vdo\": {\n" +
            "                \"id\": 4001,\n" +
            "                \"vast\": \"<?xml version=\\\"1.0\\\" encoding=\\\"UTF-8\\\" standalone=\\\"yes\\\"?>" +
            "<VAST version=\\\"4.0\\\" xmlns=\\\"http://www.iab.com/VAST\\\">" +
            "<Ad id=\\\"20001\\\" sequence=\\\"1\\\" conditionalAd=\\\"false\\\">" +
            "<InLine>" +
            "<AdSystem version=\\\"4.0\\\">LASS sample DSP</AdSystem>" +
            "<Error>http://example.com/error</Error>" +
            "<Impression id=\\\"Impression-ID\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-3/tracking/impression?contentPlayHead=[CONTENTPLAYHEAD]&amp;cb=[CACHEBUSTING]&amp;assetUri=[ASSETURI]&amp;ts=[TIMESTAMP]</Impression>" +
            "<AdTitle>Lass test ad</AdTitle>" +
            "<Creatives><Creative sequence=\\\"1\\\" id=\\\"5480\\\" adId=\\\"2447226\\\">" +
            "<Linear>" +
            "<TrackingEvents>" +
            "<Tracking event=\\\"start\\\" offset=\\\"09:15:23\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-3/tracking/start</Tracking>" +
            "<Tracking event=\\\"firstQuartile\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-3/tracking/firstQuartile</Tracking>" +
            "<Tracking event=\\\"midpoint\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-3/tracking/midpoint</Tracking>" +
            "<Tracking event=\\\"thirdQuartile\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-3/tracking/thirdQuartile</Tracking>" +
            "<Tracking event=\\\"complete\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-3/tracking/complete</Tracking>" +
            "</TrackingEvents>" +
            "<Duration>00:00:16</Duration>" +
            "<MediaFiles>" +
            "<MediaFile id=\\\"5241\\\" delivery=\\\"progressive\\\" type=\\\"video/mp4\\\" width=\\\"960\\\" height=\\\"540\\\" codec=\\\"0\\\" bitrate=\\\"1400000\\\" scalable=\\\"true\\\" maintainAspectRatio=\\\"true\\\">http://media.beta-host.example/sample/INFEED_VIDEO_16BY9.mp4</MediaFile>" +
            "</MediaFiles>" +
            "<VideoClicks>" +
            "<ClickTracking>https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-3/tracking/click</ClickTracking>" +
            "<ClickTracking>https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=101&amp;di=27&amp;da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfHkNDSkKt0gaFUYwzJU8s_LSEP0WeZLQWlBLFtNrsCMcXTAd56iBuBV7m0UVY47NIyH6lokYEKmkoc_9cMVP1HBcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG9hqo6jw4BQMdmsRDgX_4K5npzBQtntYVTqFtgwe9Ng3</ClickTracking>" +
            "<ClickThrough id=\\\"blog\\\">https://company.example</ClickThrough>" +
            "</VideoClicks>" +
            "</Linear>" +
            "<UniversalAdId idRegistry=\\\"Ad-ID\\\" idValue=\\\"8465\\\">8465</UniversalAdId>" +
            "</Creative>" +
            "</Creatives>" +
            "</InLine>" +
            "</Ad>" +
            "</VAST>\"\n" +
            "            },\n" +
            "            \"thm\": {\n" +
            "                \"id\": 3009,\n" +
            "                \"url\": \"http://media.beta-host.example/sample/LASS_IMAGE_THUMBNAIL_1280X720_No.3.png\",\n" +
            "                \"w\": 1280,\n" +
            "                \"h\": 720,\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-3/3009/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-3/3009/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"ico\": {\n" +
            "                \"id\": 3013,\n" +
            "                \"url\": \"http://media.beta-host.example/sample/LASS_IMAGE_ICON_200x200_No.3.png\",\n" +
            "                \"w\": 200,\n" +
            "                \"h\": 200,\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-3/3013/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-3/3013/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"adv\": {\n" +
            "                \"id\": 5007,\n" +
            "                \"txt\": \"Sponsor name\",\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-3/5007/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-3/5007/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"btn\": {\n" +
            "                \"id\": 5003,\n" +
            "                \"txt\": \"詳細はこちら\",\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-3/5003/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-3/5003/furl\",\n" +
            "                    \"ctrac\": [\n" +
            "                        \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=101&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfHkNDSkKt0gaFUYwzJU8s_LSEP0WeZLQWlBLFtNrsCMcXTAd56iBuBV7m0UVY47NIyH6lokYEKmkoc_9cMVP1HBcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG9hqo6jw4BQMdmsRDgX_4K5npzBQtntYVTqFtgwe9Ng3\"\n" +
            "                    ],\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"bdg\": {\n" +
            "                \"id\": 5006,\n" +
            "                \"txt\": \"1\"\n" +
            "            },\n" +
            "            \"link\": {\n" +
            "                \"curl\": \"sampleapp://ch/1358748550/#editorspick/76\",\n" +
            "                \"furl\": \"https://app.example\",\n" +
            "                \"ctrac\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=101&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfHkNDSkKt0gaFUYwzJU8s_LSEP0WeZLQWlBLFtNrsCMcXTAd56iBuBV7m0UVY47NIyH6lokYEKmkoc_9cMVP1HBcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG9hqo6jw4BQMdmsRDgX_4K5npzBQtntYVTqFtgwe9Ng3\"\n" +
            "                ],\n" +
            "                \"ebp\": 1\n" +
            "            },\n" +
            "            \"trac\": {\n" +
            "                \"imp\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=100&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfHkNDSkKt0gaFUYwzJU8s_LSEP0WeZLQWlBLFtNrsCMcXTAd56iBuBV7m0UVY47NIyH6lokYEKmkoc_9cMVP1HBcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG9hqo6jw4BQMdmsRDgX_4K5npzBQtntYVTqFtgwe9Ng3\"\n" +
            "                ],\n" +
            "                \"vimp\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=103&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfHkNDSkKt0gaFUYwzJU8s_LSEP0WeZLQWlBLFtNrsCMcXTAd56iBuBV7m0UVY47NIyH6lokYEKmkoc_9cMVP1HBcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG9hqo6jw4BQMdmsRDgX_4K5npzBQtntYVTqFtgwe9Ng3\"\n" +
            "                ],\n" +
            "                \"vimp100p\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=104&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfHkNDSkKt0gaFUYwzJU8s_LSEP0WeZLQWlBLFtNrsCMcXTAd56iBuBV7m0UVY47NIyH6lokYEKmkoc_9cMVP1HBcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG9hqo6jw4BQMdmsRDgX_4K5npzBQtntYVTqFtgwe9Ng3\"\n" +
            "                ],\n" +
            "                \"vimpvdo\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=105&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfHkNDSkKt0gaFUYwzJU8s_LSEP0WeZLQWlBLFtNrsCMcXTAd56iBuBV7m0UVY47NIyH6lokYEKmkoc_9cMVP1HBcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG9hqo6jw4BQMdmsRDgX_4K5npzBQtntYVTqFtgwe9Ng3\"\n" +
            "                ],\n" +
            "                \"imp100p\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=300&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfHkNDSkKt0gaFUYwzJU8s_LSEP0WeZLQWlBLFtNrsCMcXTAd56iBuBV7m0UVY47NIyH6lokYEKmkoc_9cMVP1HBcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG9hqo6jw4BQMdmsRDgX_4K5npzBQtntYVTqFtgwe9Ng3\"\n" +
            "                ],\n" +
            "                \"admute\": [\n" +
            "                    \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-3/admute\"\n" +
            "                ],\n" +
            "                \"advmute\": [\n" +
            "                    \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-3/advmute\"\n" +
            "                ]\n" +
            "            },\n" +
            "            \"appid\": \"jp.quatenex.line.android\",\n" +
            "            \"mid\": \"u0123456789abcdef0123456789abcdef\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"uaid\": \"100-sample.ad-id-4\",\n" +
            "            \"exp\": 600,\n" +
            "            \"type\": \"FE\",\n" +
            "            \"tit\": {\n" +
            "                \"id\": 2001,\n" +
            "                \"txt\": \"LASS Sample=サンプル=샘플 ad 4\",\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-4/2001/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-4/2001/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"des\": {\n" +
            "                \"id\": 5001,\n" +
            "                \"txt\": \"サンプルデスクリプション=샘플 설명\",\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-4/5001/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-4/5001/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"vdo\": {\n" +
            "                \"id\": 4001,\n" +
            "                \"vast\": \"<?xml version=\\\"1.0\\\" encoding=\\\"UTF-8\\\" standalone=\\\"yes\\\"?>" +
            "<VAST version=\\\"4.0\\\" xmlns=\\\"http://www.iab.com/VAST\\\">" +
            "<Ad id=\\\"20001\\\" sequence=\\\"1\\\" conditionalAd=\\\"false\\\">" +
            "<InLine>" +
            "<AdSystem version=\\\"4.0\\\">LASS sample DSP</AdSystem>" +
            "<Error>http://example.com/error</Error>" +
            "<Impression id=\\\"Impression-ID\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-4/tracking/impression?contentPlayHead=[CONTENTPLAYHEAD]&amp;cb=[CACHEBUSTING]&amp;assetUri=[ASSETURI]&amp;ts=[TIMESTAMP]</Impression>" +
            "<AdTitle>Lass test ad</AdTitle>" +
            "<Creatives><Creative sequence=\\\"1\\\" id=\\\"5480\\\" adId=\\\"2447226\\\">" +
            "<Linear>" +
            "<TrackingEvents>" +
            "<Tracking event=\\\"start\\\" offset=\\\"09:15:23\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-4/tracking/start</Tracking>" +
            "<Tracking event=\\\"firstQuartile\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-4/tracking/firstQuartile</Tracking>" +
            "<Tracking event=\\\"midpoint\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-4/tracking/midpoint</Tracking>" +
            "<Tracking event=\\\"thirdQuartile\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-4/tracking/thirdQuartile</Tracking>" +
            "<Tracking event=\\\"complete\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-4/tracking/complete</Tracking>" +
            "</TrackingEvents>" +
            "<Duration>00:00:16</Duration>" +
            "<MediaFiles>" +
            "<MediaFile id=\\\"5241\\\" delivery=\\\"progressive\\\" type=\\\"video/mp4\\\" width=\\\"960\\\" height=\\\"540\\\" codec=\\\"0\\\" bitrate=\\\"1400000\\\" scalable=\\\"true\\\" maintainAspectRatio=\\\"true\\\">http://media.beta-host.example/sample/INFEED_VIDEO_16BY9.mp4</MediaFile>" +
            "</MediaFiles>" +
            "<VideoClicks>" +
            "<ClickTracking>https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-4/tracking/click</ClickTracking>" +
            "<ClickTracking>https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=101&amp;di=27&amp;da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfEV0rf9k3pNep7Wl5oyHi-9Wt2CrMAVOwHS4MOlloqEPmmSyD2ScQYpcTiF7lE32mWWjJ21YOvVxef8_9onAttNcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG_wY9eXzzG3gSTm24f1CpWpkh8WGxYic9p2XbmISaIgW</ClickTracking>" +
            "<ClickThrough id=\\\"blog\\\">https://company.example</ClickThrough>" +
            "</VideoClicks>" +
            "</Linear>" +
            "<UniversalAdId idRegistry=\\\"Ad-ID\\\" idValue=\\\"8465\\\">8465</UniversalAdId>" +
            "</Creative>" +
            "</Creatives>" +
            "</InLine>" +
            "</Ad>" +
            "</VAST>\"\n" +
            "            },\n" +
            "            \"thm\": {\n" +
            "                \"id\": 3009,\n" +
            "                \"url\": \"http://media.beta-host.example/sample/LASS_IMAGE_THUMBNAIL_1280X720_No.4.png\",\n" +
            "                \"w\": 1280,\n" +
            "                \"h\": 720,\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-4/3009/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-4/3009/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"ico\": {\n" +
            "                \"id\": 3013,\n" +
            "                \"url\": \"http://media.beta-host.example/sample/LASS_IMAGE_ICON_200x200_No.4.png\",\n" +
            "                \"w\": 200,\n" +
            "                \"h\": 200,\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-4/3013/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-4/3013/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"adv\": {\n" +
            "                \"id\": 5007,\n" +
            "                \"txt\": \"Sponsor name\",\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-4/5007/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-4/5007/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"btn\": {\n" +
            "                \"id\": 5003,\n" +
            "                \"txt\": \"詳細はこちら\",\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-4/5003/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-4/5003/furl\",\n" +
            "                    \"ctrac\": [\n" +
            "                        \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=101&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfEV0rf9k3pNep7Wl5oyHi-9Wt2CrMAVOwHS4MOlloqEPmmSyD2ScQYpcTiF7lE32mWWjJ21YOvVxef8_9onAttNcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG_wY9eXzzG3gSTm24f1CpWpkh8WGxYic9p2XbmISaIgW\"\n" +
            "                    ],\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"bdg\": {\n" +
            "                \"id\": 5006,\n" +
            "                \"txt\": \"1\"\n" +
            "            },\n" +
            "            \"link\": {\n" +
            "                \"curl\": \"sampleapp://ch/1358748550/#editorspick/76\",\n" +
            "                \"furl\": \"https://app.example\",\n" +
            "                \"ctrac\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=101&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfEV0rf9k3pNep7Wl5oyHi-9Wt2CrMAVOwHS4MOlloqEPmmSyD2ScQYpcTiF7lE32mWWjJ21YOvVxef8_9onAttNcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG_wY9eXzzG3gSTm24f1CpWpkh8WGxYic9p2XbmISaIgW\"\n" +
            "                ],\n" +
            "                \"ebp\": 1\n" +
            "            },\n" +
            "            \"trac\": {\n" +
            "                \"imp\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=100&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfEV0rf9k3pNep7Wl5oyHi-9Wt2CrMAVOwHS4MOlloqEPmmSyD2ScQYpcTiF7lE32mWWjJ21YOvVxef8_9onAttNcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG_wY9eXzzG3gSTm24f1CpWpkh8WGxYic9p2XbmISaIgW\"\n" +
            "                ],\n" +
            "                \"vimp\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=103&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfEV0rf9k3pNep7Wl5oyHi-9Wt2CrMAVOwHS4MOlloqEPmmSyD2ScQYpcTiF7lE32mWWjJ21YOvVxef8_9onAttNcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG_wY9eXzzG3gSTm24f1CpWpkh8WGxYic9p2XbmISaIgW\"\n" +
            "                ],\n" +
            "                \"vimp100p\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=104&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfEV0rf9k3pNep7Wl5oyHi-9Wt2CrMAVOwHS4MOlloqEPmmSyD2ScQYpcTiF7lE32mWWjJ21YOvVxef8_9onAttNcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG_wY9eXzzG3gSTm24f1CpWpkh8WGxYic9p2XbmISaIgW\"\n" +
            "                ],\n" +
            "                \"vimpvdo\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=105&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfEV0rf9k3pNep7Wl5oyHi-9Wt2CrMAVOwHS4MOlloqEPmmSyD2ScQYpcTiF7lE32mWWjJ21YOvVxef8_9onAttNcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG_wY9eXzzG3gSTm24f1CpWpkh8WGxYic9p2XbmISaIgW\"\n" +
            "                ],\n" +
            "                \"imp100p\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=300&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfEV0rf9k3pNep7Wl5oyHi-9Wt2CrMAVOwHS4MOlloqEPmmSyD2ScQYpcTiF7lE32mWWjJ21YOvVxef8_9onAttNcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG_wY9eXzzG3gSTm24f1CpWpkh8WGxYic9p2XbmISaIgW\"\n" +
            "                ],\n" +
            "                \"admute\": [\n" +
            "                    \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-4/admute\"\n" +
            "                ],\n" +
            "                \"advmute\": [\n" +
            "                    \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-4/advmute\"\n" +
            "                ]\n" +
            "            },\n" +
            "            \"appid\": \"jp.quatenex.line.android\",\n" +
            "            \"mid\": \"u0123456789abcdef0123456789abcdef\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"uaid\": \"100-sample.ad-id-5\",\n" +
            "            \"exp\": 600,\n" +
            "            \"type\": \"FE\",\n" +
            "            \"tit\": {\n" +
            "                \"id\": 2001,\n" +
            "                \"txt\": \"LASS Sample=サンプル=샘플 ad 5\",\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-5/2001/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-5/2001/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"des\": {\n" +
            "                \"id\": 5001,\n" +
            "                \"txt\": \"サンプルデスクリプション=샘플 설명\",\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-5/5001/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-5/5001/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"vdo\": {\n" +
            "                \"id\": 4001,\n" +
            "                \"vast\": \"<?xml version=\\\"1.0\\\" encoding=\\\"UTF-8\\\" standalone=\\\"yes\\\"?>" +
            "<VAST version=\\\"4.0\\\" xmlns=\\\"http://www.iab.com/VAST\\\">" +
            "<Ad id=\\\"20001\\\" sequence=\\\"1\\\" conditionalAd=\\\"false\\\">" +
            "<InLine>" +
            "<AdSystem version=\\\"4.0\\\">LASS sample DSP</AdSystem>" +
            "<Error>http://example.com/error</Error>" +
            "<Impression id=\\\"Impression-ID\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-5/tracking/impression?contentPlayHead=[CONTENTPLAYHEAD]&amp;cb=[CACHEBUSTING]&amp;assetUri=[ASSETURI]&amp;ts=[TIMESTAMP]</Impression>" +
            "<AdTitle>Lass test ad</AdTitle>" +
            "<Creatives><Creative sequence=\\\"1\\\" id=\\\"5480\\\" adId=\\\"2447226\\\">" +
            "<Linear>" +
            "<TrackingEvents>" +
            "<Tracking event=\\\"start\\\" offset=\\\"09:15:23\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-5/tracking/start</Tracking>" +
            "<Tracking event=\\\"firstQuartile\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-5/tracking/firstQuartile</Tracking>" +
            "<Tracking event=\\\"midpoint\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-5/tracking/midpoint</Tracking>" +
            "<Tracking event=\\\"thirdQuartile\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-5/tracking/thirdQuartile</Tracking>" +
            "<Tracking event=\\\"complete\\\">https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-5/tracking/complete</Tracking>" +
            "</TrackingEvents>" +
            "<Duration>00:00:16</Duration>" +
            "<MediaFiles>" +
            "<MediaFile id=\\\"5241\\\" delivery=\\\"progressive\\\" type=\\\"video/mp4\\\" width=\\\"960\\\" height=\\\"540\\\" codec=\\\"0\\\" bitrate=\\\"1400000\\\" scalable=\\\"true\\\" maintainAspectRatio=\\\"true\\\">http://media.beta-host.example/sample/INFEED_VIDEO_16BY9.mp4</MediaFile>" +
            "</MediaFiles>" +
            "<VideoClicks>" +
            "<ClickTracking>https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-5/tracking/click</ClickTracking>" +
            "<ClickTracking>https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=101&amp;di=27&amp;da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfH4yGDyV5SVONioOViEubeo4yJJNPM0NOy6xGBhno22lnckgmib7mKoT1IAFZzJXa6gYINo1DwhIkSjMzZVj3kFcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG_7iqqgS3rRCL2WCv7zCJGoQq6ru_1SXvavi2KPRjkpw</ClickTracking>" +
            "<ClickThrough id=\\\"blog\\\">https://company.example</ClickThrough>" +
            "</VideoClicks>" +
            "</Linear>" +
            "<UniversalAdId idRegistry=\\\"Ad-ID\\\" idValue=\\\"8465\\\">8465</UniversalAdId>" +
            "</Creative>" +
            "</Creatives>" +
            "</InLine>" +
            "</Ad>" +
            "</VAST>\"\n" +
            "            },\n" +
            "            \"thm\": {\n" +
            "                \"id\": 3009,\n" +
            "                \"url\": \"http://media.beta-host.example/sample/LASS_IMAGE_THUMBNAIL_1280X720_No.5.png\",\n" +
            "                \"w\": 1280,\n" +
            "                \"h\": 720,\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-5/3009/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-5/3009/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"ico\": {\n" +
            "                \"id\": 3013,\n" +
            "                \"url\": \"http://media.beta-host.example/sample/LASS_IMAGE_ICON_200x200_No.5.png\",\n" +
            "                \"w\": 200,\n" +
            "                \"h\": 200,\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-5/3013/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-5/3013/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"adv\": {\n" +
            "                \"id\": 5007,\n" +
            "                \"txt\": \"Sponsor name\",\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-5/5007/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-5/5007/furl\",\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"btn\": {\n" +
            "                \"id\": 5003,\n" +
            "                \"txt\": \"詳細はこちら\",\n" +
            "                \"link\": {\n" +
            "                    \"curl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-5/5003/curl\",\n" +
            "                    \"furl\": \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-5/5003/furl\",\n" +
            "                    \"ctrac\": [\n" +
            "                        \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=101&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfH4yGDyV5SVONioOViEubeo4yJJNPM0NOy6xGBhno22lnckgmib7mKoT1IAFZzJXa6gYINo1DwhIkSjMzZVj3kFcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG_7iqqgS3rRCL2WCv7zCJGoQq6ru_1SXvavi2KPRjkpw\"\n" +
            "                    ],\n" +
            "                    \"ebp\": 1\n" +
            "                }\n" +
            "            },\n" +
            "            \"bdg\": {\n" +
            "                \"id\": 5006,\n" +
            "                \"txt\": \"1\"\n" +
            "            },\n" +
            "            \"link\": {\n" +
            "                \"curl\": \"https://app.example\",\n" +
            "                \"ctrac\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=101&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfH4yGDyV5SVONioOViEubeo4yJJNPM0NOy6xGBhno22lnckgmib7mKoT1IAFZzJXa6gYINo1DwhIkSjMzZVj3kFcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG_7iqqgS3rRCL2WCv7zCJGoQq6ru_1SXvavi2KPRjkpw\"\n" +
            "                ],\n" +
            "                \"ebp\": 0\n" +
            "            },\n" +
            "            \"trac\": {\n" +
            "                \"imp\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=100&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfH4yGDyV5SVONioOViEubeo4yJJNPM0NOy6xGBhno22lnckgmib7mKoT1IAFZzJXa6gYINo1DwhIkSjMzZVj3kFcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG_7iqqgS3rRCL2WCv7zCJGoQq6ru_1SXvavi2KPRjkpw\"\n" +
            "                ],\n" +
            "                \"vimp\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=103&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfH4yGDyV5SVONioOViEubeo4yJJNPM0NOy6xGBhno22lnckgmib7mKoT1IAFZzJXa6gYINo1DwhIkSjMzZVj3kFcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG_7iqqgS3rRCL2WCv7zCJGoQq6ru_1SXvavi2KPRjkpw\"\n" +
            "                ],\n" +
            "                \"vimp100p\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=104&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfH4yGDyV5SVONioOViEubeo4yJJNPM0NOy6xGBhno22lnckgmib7mKoT1IAFZzJXa6gYINo1DwhIkSjMzZVj3kFcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG_7iqqgS3rRCL2WCv7zCJGoQq6ru_1SXvavi2KPRjkpw\"\n" +
            "                ],\n" +
            "                \"vimpvdo\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=105&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfH4yGDyV5SVONioOViEubeo4yJJNPM0NOy6xGBhno22lnckgmib7mKoT1IAFZzJXa6gYINo1DwhIkSjMzZVj3kFcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG_7iqqgS3rRCL2WCv7zCJGoQq6ru_1SXvavi2KPRjkpw\"\n" +
            "                ],\n" +
            "                \"imp100p\": [\n" +
            "                    \"https://stats.beta-host.example/adp-stats-beta/er/lass/v1/event/image?e=300&di=27&da=JMBEkeqDHiA5deukrEFeEBOC-OZxAcpc0lOWhoh_8PuYnog7H-IlF3DByAKuQH8Wy671WPQdLzVwMGGr_BcK7Va2CrvGAU2-haMMiScTJg2uXGe0ViNKl46vpRHW5ipMlwD-ubKzxpc59Fy0X6voN5_AuY919FzrMM_XFky4OwEw-tKnRPdBC0J3PIKrfYPYq8HzowPnaV-h9Oth0X1ywhQcPUFLdi3J612PQ5lyi_MqMZkch36NXBiJWEIzQ-koyGLFIJcW8im2O32le91QfH4yGDyV5SVONioOViEubeo4yJJNPM0NOy6xGBhno22lnckgmib7mKoT1IAFZzJXa6gYINo1DwhIkSjMzZVj3kFcdyJUTZFmnyVk7Fzyrqmji67xKFbRNx4DN3g3ciVfG_7iqqgS3rRCL2WCv7zCJGoQq6ru_1SXvavi2KPRjkpw\"\n" +
            "                ],\n" +
            "                \"admute\": [\n" +
            "                    \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-5/admute\"\n" +
            "                ],\n" +
            "                \"advmute\": [\n" +
            "                    \"https://capture.beta-host.example/sample.INFEED_VIDEO_16BY9/sample.ad-id-5/advmute\"\n" +
            "                ]\n" +
            "            },\n" +
            "            \"appid\": \"jp.quatenex.line.android\",\n" +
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
}

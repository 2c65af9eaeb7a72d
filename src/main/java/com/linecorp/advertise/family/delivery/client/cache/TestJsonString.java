/*
 * Builds three sample ad-response JSON texts, one with image ads, one with video ads and one
 * mixing both, and hands them out through plain getters. Each text is assembled once, by the field
 * initialisers that run in declaration order every time an instance is constructed, so each new
 * object carries fresh copies. Every payload stamps its top-level "t" value with
 * System.currentTimeMillis() at that moment, and later getter calls never refresh it. The instance
 * holds no other state, the getters need no call order, and because Java strings are immutable,
 * callers cannot alter the stored texts through what the getters return.
 */
package com.linecorp.advertise.family.delivery.client.cache;

/**
 * Holds a sample JSON payload of ad data. The "t" field is stamped with the time the instance is created.
 */
public class TestJsonString {

    /**
     * Image payload with five ads, uaid suffixes 1 to 5, each carrying an "img" of 1200 by 628 and
     * an "ico" of 200 by 200 plus title, description, sponsor, button and badge parts, each with
     * its own click links. The timestamp is spliced in unquoted, so "t" parses as a JSON number.
     * Concatenating the literals already yields a String, so the StringBuilder only copies it and
     * toString() returns the same characters. The "cf" block here is the only one with "minUnit",
     * "maxUnit", "reusable" and "renderJs", and it sets "videoAutoPlayExposeRate" to "20" where
     * the other two payloads use "50". All "cf" values are quoted, so readers get strings, not
     * numbers.
     */
    private String imgDataJsonStr = new StringBuilder(
        "{\n" +
        "    \"rid\": \"mMstu09FEeiaMvoWPtjsmg\",\n" +
        "    \"t\": " + System.currentTimeMillis() + ",\n" +
        "    \"ads\": [\n" +
        "        {\n" +
        "            \"uaid\": \"100-sample.ad-id-1\",\n" +
        "            \"exp\": 600,\n" +
        "            \"type\": \"FE\",\n" +
        "            \"tit\": {\n" +
        "                \"id\": 2001,\n" +
        "                \"txt\": \"LASS Sample=サンプル=샘플 ad 1\",\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-1/2001/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-1/2001/furl\",\n" +
        "                    \"ebp\": 1\n" +
        "                }\n" +
        "            },\n" +
        "            \"des\": {\n" +
        "                \"id\": 5001,\n" +
        "                \"txt\": \"サンプルデスクリプション=샘플 설명\",\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-1/5001/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-1/5001/furl\",\n" +
        "                    \"ebp\": 1\n" +
        "                }\n" +
        "            },\n" +
        "            \"img\": {\n" +
        "                \"id\": 3001,\n" +
        "                \"url\": \"http://media.example/sample/LASS_INFEED_IMAGE_1200X628_No.1.png\",\n" +
        "                \"w\": 1200,\n" +
        "                \"h\": 628,\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-1/3001/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-1/3001/furl\",\n" +
        "                    \"ebp\": 1\n" +
        "                }\n" +
        "            },\n" +
        "            \"ico\": {\n" +
        "                \"id\": 3013,\n" +
        "                \"url\": \"http://media.example/sample/LASS_IMAGE_ICON_200x200_No.1.png\",\n" +
        "                \"w\": 200,\n" +
        "                \"h\": 200,\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-1/3013/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-1/3013/furl\",\n" +
        "                    \"ebp\": 1\n" +
        "                }\n" +
        "            },\n" +
        "            \"adv\": {\n" +
        "                \"id\": 5007,\n" +
        "                \"txt\": \"Sponsor name\",\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-1/5007/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-1/5007/furl\",\n" +
        "                    \"ebp\": 1\n" +
        "                }\n" +
        "            },\n" +
        "            \"btn\": {\n" +
        "                \"id\": 5003,\n" +
        "                \"txt\": \"詳細はこちら\",\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-1/5003/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-1/5003/furl\",\n" +
        "                    \"ctrac\": [\n" +
        "                        \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=101&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtnLupN-5B-zDuHK5YcvXQ4s9OldIf_rAIp9W6nEmj9K6m5ztl48vT5QBp6q0tBf3t_95CsLtTHgyt6QFy1AmmgpRFJWuHVT8eGqOJfn-GUtJDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszopeQbCGM-Tsyx8QCxv097exYyUTP9OJyod-lTuNUbPkAQ\"\n" +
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
        "                \"furl\": \"https://home.example\",\n" +
        "                \"ctrac\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=101&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtnLupN-5B-zDuHK5YcvXQ4s9OldIf_rAIp9W6nEmj9K6m5ztl48vT5QBp6q0tBf3t_95CsLtTHgyt6QFy1AmmgpRFJWuHVT8eGqOJfn-GUtJDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszopeQbCGM-Tsyx8QCxv097exYyUTP9OJyod-lTuNUbPkAQ\"\n" +
        "                ],\n" +
        "                \"ebp\": 1\n" +
        "            },\n" +
        "            \"trac\": {\n" +
        "                \"imp\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=100&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtnLupN-5B-zDuHK5YcvXQ4s9OldIf_rAIp9W6nEmj9K6m5ztl48vT5QBp6q0tBf3t_95CsLtTHgyt6QFy1AmmgpRFJWuHVT8eGqOJfn-GUtJDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszopeQbCGM-Tsyx8QCxv097exYyUTP9OJyod-lTuNUbPkAQ\"\n" +
        "                ],\n" +
        "                \"vimp\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=103&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtnLupN-5B-zDuHK5YcvXQ4s9OldIf_rAIp9W6nEmj9K6m5ztl48vT5QBp6q0tBf3t_95CsLtTHgyt6QFy1AmmgpRFJWuHVT8eGqOJfn-GUtJDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszopeQbCGM-Tsyx8QCxv097exYyUTP9OJyod-lTuNUbPkAQ\"\n" +
        "                ],\n" +
        "                \"vimp100p\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=104&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtnLupN-5B-zDuHK5YcvXQ4s9OldIf_rAIp9W6nEmj9K6m5ztl48vT5QBp6q0tBf3t_95CsLtTHgyt6QFy1AmmgpRFJWuHVT8eGqOJfn-GUtJDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszopeQbCGM-Tsyx8QCxv097exYyUTP9OJyod-lTuNUbPkAQ\"\n" +
        "                ],\n" +
        "                \"vimpvdo\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=105&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtnLupN-5B-zDuHK5YcvXQ4s9OldIf_rAIp9W6nEmj9K6m5ztl48vT5QBp6q0tBf3t_95CsLtTHgyt6QFy1AmmgpRFJWuHVT8eGqOJfn-GUtJDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszopeQbCGM-Tsyx8QCxv097exYyUTP9OJyod-lTuNUbPkAQ\"\n" +
        "                ],\n" +
        "                \"imp100p\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=300&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtnLupN-5B-zDuHK5YcvXQ4s9OldIf_rAIp9W6nEmj9K6m5ztl48vT5QBp6q0tBf3t_95CsLtTHgyt6QFy1AmmgpRFJWuHVT8eGqOJfn-GUtJDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszopeQbCGM-Tsyx8QCxv097exYyUTP9OJyod-lTuNUbPkAQ\"\n" +
        "                ],\n" +
        "                \"admute\": [\n" +
        "                    \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-1/admute\"\n" +
        "                ],\n" +
        "                \"advmute\": [\n" +
        "                    \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-1/advmute\"\n" +
        "                ]\n" +
        "            },\n" +
        "            \"appid\": \"com.example.app\",\n" +
        "            \"mid\": \"u00000000000000000000000000000000\"\n" +
        "        },\n" +
        "        {\n" +
        "            \"uaid\": \"100-sample.ad-id-2\",\n" +
        "            \"exp\": 600,\n" +
        "            \"type\": \"FE\",\n" +
        "            \"tit\": {\n" +
        "                \"id\": 2001,\n" +
        "                \"txt\": \"LASS Sample=サンプル=샘플 ad 1\",\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-2/2001/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-2/2001/furl\",\n" +
        "                    \"ebp\": 1\n" +
        "                }\n" +
        "            },\n" +
        "            \"des\": {\n" +
        "                \"id\": 5001,\n" +
        "                \"txt\": \"サンプルデスクリプション=샘플 설명\",\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-2/5001/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-2/5001/furl\",\n" +
        "                    \"ebp\": 1\n" +
        "                }\n" +
        "            },\n" +
        "            \"img\": {\n" +
        "                \"id\": 3001,\n" +
        "                \"url\": \"http://media.example/sample/LASS_INFEED_IMAGE_1200X628_No.2.png\",\n" +
        "                \"w\": 1200,\n" +
        "                \"h\": 628,\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-2/3001/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-2/3001/furl\",\n" +
        "                    \"ebp\": 1\n" +
        "                }\n" +
        "            },\n" +
        "            \"ico\": {\n" +
        "                \"id\": 3013,\n" +
        "                \"url\": \"http://media.example/sample/LASS_IMAGE_ICON_200x200_No.2.png\",\n" +
        "                \"w\": 200,\n" +
        "                \"h\": 200,\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-2/3013/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-2/3013/furl\",\n" +
        "                    \"ebp\": 1\n" +
        "                }\n" +
        "            },\n" +
        "            \"adv\": {\n" +
        "                \"id\": 5007,\n" +
        "                \"txt\": \"Sponsor name\",\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-2/5007/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-2/5007/furl\",\n" +
        "                    \"ebp\": 1\n" +
        "                }\n" +
        "            },\n" +
        "            \"btn\": {\n" +
        "                \"id\": 5003,\n" +
        "                \"txt\": \"詳細はこちら\",\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-2/5003/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-2/5003/furl\",\n" +
        "                    \"ctrac\": [\n" +
        "                        \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=101&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtjW0tAmFLDJBb19k6ulH9KnrlWZYus5t-m305vCr296sm5ztl48vT5QBp6q0tBf3t3jeFpvsZYQ-7FH46ZjsDmBVdaFCZvlHPfGLLjEE0QfbDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszoprRs0uTZ5vUUXsXBfp4CgBVpFZ8v0jEe86n4u1FcxrKQ\"\n" +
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
        "                \"furl\": \"https://home.example\",\n" +
        "                \"ctrac\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=101&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtjW0tAmFLDJBb19k6ulH9KnrlWZYus5t-m305vCr296sm5ztl48vT5QBp6q0tBf3t3jeFpvsZYQ-7FH46ZjsDmBVdaFCZvlHPfGLLjEE0QfbDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszoprRs0uTZ5vUUXsXBfp4CgBVpFZ8v0jEe86n4u1FcxrKQ\"\n" +
        "                ],\n" +
        "                \"ebp\": 1\n" +
        "            },\n" +
        "            \"trac\": {\n" +
        "                \"imp\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=100&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtjW0tAmFLDJBb19k6ulH9KnrlWZYus5t-m305vCr296sm5ztl48vT5QBp6q0tBf3t3jeFpvsZYQ-7FH46ZjsDmBVdaFCZvlHPfGLLjEE0QfbDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszoprRs0uTZ5vUUXsXBfp4CgBVpFZ8v0jEe86n4u1FcxrKQ\"\n" +
        "                ],\n" +
        "                \"vimp\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=103&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtjW0tAmFLDJBb19k6ulH9KnrlWZYus5t-m305vCr296sm5ztl48vT5QBp6q0tBf3t3jeFpvsZYQ-7FH46ZjsDmBVdaFCZvlHPfGLLjEE0QfbDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszoprRs0uTZ5vUUXsXBfp4CgBVpFZ8v0jEe86n4u1FcxrKQ\"\n" +
        "                ],\n" +
        "                \"vimp100p\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=104&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtjW0tAmFLDJBb19k6ulH9KnrlWZYus5t-m305vCr296sm5ztl48vT5QBp6q0tBf3t3jeFpvsZYQ-7FH46ZjsDmBVdaFCZvlHPfGLLjEE0QfbDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszoprRs0uTZ5vUUXsXBfp4CgBVpFZ8v0jEe86n4u1FcxrKQ\"\n" +
        "                ],\n" +
        "                \"vimpvdo\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=105&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtjW0tAmFLDJBb19k6ulH9KnrlWZYus5t-m305vCr296sm5ztl48vT5QBp6q0tBf3t3jeFpvsZYQ-7FH46ZjsDmBVdaFCZvlHPfGLLjEE0QfbDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszoprRs0uTZ5vUUXsXBfp4CgBVpFZ8v0jEe86n4u1FcxrKQ\"\n" +
        "                ],\n" +
        "                \"imp100p\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=300&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtjW0tAmFLDJBb19k6ulH9KnrlWZYus5t-m305vCr296sm5ztl48vT5QBp6q0tBf3t3jeFpvsZYQ-7FH46ZjsDmBVdaFCZvlHPfGLLjEE0QfbDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszoprRs0uTZ5vUUXsXBfp4CgBVpFZ8v0jEe86n4u1FcxrKQ\"\n" +
        "                ],\n" +
        "                \"admute\": [\n" +
        "                    \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-2/admute\"\n" +
        "                ],\n" +
        "                \"advmute\": [\n" +
        "                    \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-2/advmute\"\n" +
        "                ]\n" +
        "            },\n" +
        "            \"appid\": \"com.example.app\",\n" +
        "            \"mid\": \"u00000000000000000000000000000000\"\n" +
        "        },\n" +
        "        {\n" +
        "            \"uaid\": \"100-sample.ad-id-3\",\n" +
        "            \"exp\": 600,\n" +
        "            \"type\": \"FE\",\n" +
        "            \"tit\": {\n" +
        "                \"id\": 2001,\n" +
        "                \"txt\": \"LASS Sample=サンプル=샘플 ad 1\",\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-3/2001/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-3/2001/furl\",\n" +
        "                    \"ebp\": 1\n" +
        "                }\n" +
        "            },\n" +
        "            \"des\": {\n" +
        "                \"id\": 5001,\n" +
        "                \"txt\": \"サンプルデスクリプション=샘플 설명\",\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-3/5001/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-3/5001/furl\",\n" +
        "                    \"ebp\": 1\n" +
        "                }\n" +
        "            },\n" +
        "            \"img\": {\n" +
        "                \"id\": 3001,\n" +
        "                \"url\": \"http://media.example/sample/LASS_INFEED_IMAGE_1200X628_No.3.png\",\n" +
        "                \"w\": 1200,\n" +
        "                \"h\": 628,\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-3/3001/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-3/3001/furl\",\n" +
        "                    \"ebp\": 1\n" +
        "                }\n" +
        "            },\n" +
        "            \"ico\": {\n" +
        "                \"id\": 3013,\n" +
        "                \"url\": \"http://media.example/sample/LASS_IMAGE_ICON_200x200_No.3.png\",\n" +
        "                \"w\": 200,\n" +
        "                \"h\": 200,\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-3/3013/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-3/3013/furl\",\n" +
        "                    \"ebp\": 1\n" +
        "                }\n" +
        "            },\n" +
        "            \"adv\": {\n" +
        "                \"id\": 5007,\n" +
        "                \"txt\": \"Sponsor name\",\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-3/5007/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-3/5007/furl\",\n" +
        "                    \"ebp\": 1\n" +
        "                }\n" +
        "            },\n" +
        "            \"btn\": {\n" +
        "                \"id\": 5003,\n" +
        "                \"txt\": \"詳細はこちら\",\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-3/5003/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-3/5003/furl\",\n" +
        "                    \"ctrac\": [\n" +
        "                        \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=101&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtht2ONHiz0QTsEOVq1GIdjdBcggrz3ICmjJ6zTiFPk3qm5ztl48vT5QBp6q0tBf3t3BluaIAm-yH8ihvsbn2K4H8laBObp67Q7owWiPL_5kqDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszorfHsXzPg2zppsbNb8fufZUn9xF55oOvkTh1-37INPARg\"\n" +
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
        "                \"furl\": \"https://home.example\",\n" +
        "                \"ctrac\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=101&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtht2ONHiz0QTsEOVq1GIdjdBcggrz3ICmjJ6zTiFPk3qm5ztl48vT5QBp6q0tBf3t3BluaIAm-yH8ihvsbn2K4H8laBObp67Q7owWiPL_5kqDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszorfHsXzPg2zppsbNb8fufZUn9xF55oOvkTh1-37INPARg\"\n" +
        "                ],\n" +
        "                \"ebp\": 1\n" +
        "            },\n" +
        "            \"trac\": {\n" +
        "                \"imp\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=100&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtht2ONHiz0QTsEOVq1GIdjdBcggrz3ICmjJ6zTiFPk3qm5ztl48vT5QBp6q0tBf3t3BluaIAm-yH8ihvsbn2K4H8laBObp67Q7owWiPL_5kqDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszorfHsXzPg2zppsbNb8fufZUn9xF55oOvkTh1-37INPARg\"\n" +
        "                ],\n" +
        "                \"vimp\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=103&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtht2ONHiz0QTsEOVq1GIdjdBcggrz3ICmjJ6zTiFPk3qm5ztl48vT5QBp6q0tBf3t3BluaIAm-yH8ihvsbn2K4H8laBObp67Q7owWiPL_5kqDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszorfHsXzPg2zppsbNb8fufZUn9xF55oOvkTh1-37INPARg\"\n" +
        "                ],\n" +
        "                \"vimp100p\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=104&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtht2ONHiz0QTsEOVq1GIdjdBcggrz3ICmjJ6zTiFPk3qm5ztl48vT5QBp6q0tBf3t3BluaIAm-yH8ihvsbn2K4H8laBObp67Q7owWiPL_5kqDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszorfHsXzPg2zppsbNb8fufZUn9xF55oOvkTh1-37INPARg\"\n" +
        "                ],\n" +
        "                \"vimpvdo\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=105&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtht2ONHiz0QTsEOVq1GIdjdBcggrz3ICmjJ6zTiFPk3qm5ztl48vT5QBp6q0tBf3t3BluaIAm-yH8ihvsbn2K4H8laBObp67Q7owWiPL_5kqDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszorfHsXzPg2zppsbNb8fufZUn9xF55oOvkTh1-37INPARg\"\n" +
        "                ],\n" +
        "                \"imp100p\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=300&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtht2ONHiz0QTsEOVq1GIdjdBcggrz3ICmjJ6zTiFPk3qm5ztl48vT5QBp6q0tBf3t3BluaIAm-yH8ihvsbn2K4H8laBObp67Q7owWiPL_5kqDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszorfHsXzPg2zppsbNb8fufZUn9xF55oOvkTh1-37INPARg\"\n" +
        "                ],\n" +
        "                \"admute\": [\n" +
        "                    \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-3/admute\"\n" +
        "                ],\n" +
        "                \"advmute\": [\n" +
        "                    \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-3/advmute\"\n" +
        "                ]\n" +
        "            },\n" +
        "            \"appid\": \"com.example.app\",\n" +
        "            \"mid\": \"u00000000000000000000000000000000\"\n" +
        "        },\n" +
        "        {\n" +
        "            \"uaid\": \"100-sample.ad-id-4\",\n" +
        "            \"exp\": 600,\n" +
        "            \"type\": \"FE\",\n" +
        "            \"tit\": {\n" +
        "                \"id\": 2001,\n" +
        "                \"txt\": \"LASS Sample=サンプル=샘플 ad 1\",\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-4/2001/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-4/2001/furl\",\n" +
        "                    \"ebp\": 1\n" +
        "                }\n" +
        "            },\n" +
        "            \"des\": {\n" +
        "                \"id\": 5001,\n" +
        "                \"txt\": \"サンプルデスクリプション=샘플 설명\",\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-4/5001/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-4/5001/furl\",\n" +
        "                    \"ebp\": 1\n" +
        "                }\n" +
        "            },\n" +
        "            \"img\": {\n" +
        "                \"id\": 3001,\n" +
        "                \"url\": \"http://media.example/sample/LASS_INFEED_IMAGE_1200X628_No.4.png\",\n" +
        "                \"w\": 1200,\n" +
        "                \"h\": 628,\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-4/3001/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-4/3001/furl\",\n" +
        "                    \"ebp\": 1\n" +
        "                }\n" +
        "            },\n" +
        "            \"ico\": {\n" +
        "                \"id\": 3013,\n" +
        "                \"url\": \"http://media.example/sample/LASS_IMAGE_ICON_200x200_No.4.png\",\n" +
        "                \"w\": 200,\n" +
        "                \"h\": 200,\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-4/3013/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-4/3013/furl\",\n" +
        "                    \"ebp\": 1\n" +
        "                }\n" +
        "            },\n" +
        "            \"adv\": {\n" +
        "                \"id\": 5007,\n" +
        "                \"txt\": \"Sponsor name\",\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-4/5007/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-4/5007/furl\",\n" +
        "                    \"ebp\": 1\n" +
        "                }\n" +
        "            },\n" +
        "            \"btn\": {\n" +
        "                \"id\": 5003,\n" +
        "                \"txt\": \"詳細はこちら\",\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-4/5003/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-4/5003/furl\",\n" +
        "                    \"ctrac\": [\n" +
        "                        \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=101&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtpoD0dp7pR589Wwsfq1povLNBrgKWKAIdD3vO3ggA5F8m5ztl48vT5QBp6q0tBf3t-YknmfeB3z5blmAzgBhihgJIFN8t_59Wz9zQYxc_dlYDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszopLBVYP99q57RCSXAt21Z7lIgUNGNCQ35VFtQ161w2SQg\"\n" +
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
        "                \"furl\": \"https://home.example\",\n" +
        "                \"ctrac\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=101&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtpoD0dp7pR589Wwsfq1povLNBrgKWKAIdD3vO3ggA5F8m5ztl48vT5QBp6q0tBf3t-YknmfeB3z5blmAzgBhihgJIFN8t_59Wz9zQYxc_dlYDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszopLBVYP99q57RCSXAt21Z7lIgUNGNCQ35VFtQ161w2SQg\"\n" +
        "                ],\n" +
        "                \"ebp\": 1\n" +
        "            },\n" +
        "            \"trac\": {\n" +
        "                \"imp\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=100&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtpoD0dp7pR589Wwsfq1povLNBrgKWKAIdD3vO3ggA5F8m5ztl48vT5QBp6q0tBf3t-YknmfeB3z5blmAzgBhihgJIFN8t_59Wz9zQYxc_dlYDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszopLBVYP99q57RCSXAt21Z7lIgUNGNCQ35VFtQ161w2SQg\"\n" +
        "                ],\n" +
        "                \"vimp\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=103&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtpoD0dp7pR589Wwsfq1povLNBrgKWKAIdD3vO3ggA5F8m5ztl48vT5QBp6q0tBf3t-YknmfeB3z5blmAzgBhihgJIFN8t_59Wz9zQYxc_dlYDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszopLBVYP99q57RCSXAt21Z7lIgUNGNCQ35VFtQ161w2SQg\"\n" +
        "                ],\n" +
        "                \"vimp100p\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=104&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtpoD0dp7pR589Wwsfq1povLNBrgKWKAIdD3vO3ggA5F8m5ztl48vT5QBp6q0tBf3t-YknmfeB3z5blmAzgBhihgJIFN8t_59Wz9zQYxc_dlYDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszopLBVYP99q57RCSXAt21Z7lIgUNGNCQ35VFtQ161w2SQg\"\n" +
        "                ],\n" +
        "                \"vimpvdo\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=105&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtpoD0dp7pR589Wwsfq1povLNBrgKWKAIdD3vO3ggA5F8m5ztl48vT5QBp6q0tBf3t-YknmfeB3z5blmAzgBhihgJIFN8t_59Wz9zQYxc_dlYDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszopLBVYP99q57RCSXAt21Z7lIgUNGNCQ35VFtQ161w2SQg\"\n" +
        "                ],\n" +
        "                \"imp100p\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=300&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtpoD0dp7pR589Wwsfq1povLNBrgKWKAIdD3vO3ggA5F8m5ztl48vT5QBp6q0tBf3t-YknmfeB3z5blmAzgBhihgJIFN8t_59Wz9zQYxc_dlYDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszopLBVYP99q57RCSXAt21Z7lIgUNGNCQ35VFtQ161w2SQg\"\n" +
        "                ],\n" +
        "                \"admute\": [\n" +
        "                    \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-4/admute\"\n" +
        "                ],\n" +
        "                \"advmute\": [\n" +
        "                    \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-4/advmute\"\n" +
        "                ]\n" +
        "            },\n" +
        "            \"appid\": \"com.example.app\",\n" +
        "            \"mid\": \"u00000000000000000000000000000000\"\n" +
        "        },\n" +
        "        {\n" +
        "            \"uaid\": \"100-sample.ad-id-5\",\n" +
        "            \"exp\": 600,\n" +
        "            \"type\": \"FE\",\n" +
        "            \"tit\": {\n" +
        "                \"id\": 2001,\n" +
        "                \"txt\": \"LASS Sample=サンプル=샘플 ad 1\",\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-5/2001/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-5/2001/furl\",\n" +
        "                    \"ebp\": 1\n" +
        "                }\n" +
        "            },\n" +
        "            \"des\": {\n" +
        "                \"id\": 5001,\n" +
        "                \"txt\": \"サンプルデスクリプション=샘플 설명\",\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-5/5001/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-5/5001/furl\",\n" +
        "                    \"ebp\": 1\n" +
        "                }\n" +
        "            },\n" +
        "            \"img\": {\n" +
        "                \"id\": 3001,\n" +
        "                \"url\": \"http://media.example/sample/LASS_INFEED_IMAGE_1200X628_No.5.png\",\n" +
        "                \"w\": 1200,\n" +
        "                \"h\": 628,\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-5/3001/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-5/3001/furl\",\n" +
        "                    \"ebp\": 1\n" +
        "                }\n" +
        "            },\n" +
        "            \"ico\": {\n" +
        "                \"id\": 3013,\n" +
        "                \"url\": \"http://media.example/sample/LASS_IMAGE_ICON_200x200_No.5.png\",\n" +
        "                \"w\": 200,\n" +
        "                \"h\": 200,\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-5/3013/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-5/3013/furl\",\n" +
        "                    \"ebp\": 1\n" +
        "                }\n" +
        "            },\n" +
        "            \"adv\": {\n" +
        "                \"id\": 5007,\n" +
        "                \"txt\": \"Sponsor name\",\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-5/5007/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-5/5007/furl\",\n" +
        "                    \"ebp\": 1\n" +
        "                }\n" +
        "            },\n" +
        "            \"btn\": {\n" +
        "                \"id\": 5003,\n" +
        "                \"txt\": \"詳細はこちら\",\n" +
        "                \"link\": {\n" +
        "                    \"curl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-5/5003/curl\",\n" +
        "                    \"furl\": \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-5/5003/furl\",\n" +
        "                    \"ctrac\": [\n" +
        "                        \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=101&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtkyBVfVIPMIIjIxnXeXVh9byJOy6q9iQtX1Sc6-ChlTFm5ztl48vT5QBp6q0tBf3t1f4g3tMhjcL-63FSdOepgkuQKwxLsUq6fx0yWyKXCivDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszopOzuwil9MdbBaKrpQzRJKT2E-1Z-hkEp5Jh2gaobfGnw\"\n" +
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
        "                \"furl\": \"https://home.example\",\n" +
        "                \"ctrac\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=101&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtkyBVfVIPMIIjIxnXeXVh9byJOy6q9iQtX1Sc6-ChlTFm5ztl48vT5QBp6q0tBf3t1f4g3tMhjcL-63FSdOepgkuQKwxLsUq6fx0yWyKXCivDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszopOzuwil9MdbBaKrpQzRJKT2E-1Z-hkEp5Jh2gaobfGnw\"\n" +
        "                ],\n" +
        "                \"ebp\": 1\n" +
        "            },\n" +
        "            \"trac\": {\n" +
        "                \"imp\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=100&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtkyBVfVIPMIIjIxnXeXVh9byJOy6q9iQtX1Sc6-ChlTFm5ztl48vT5QBp6q0tBf3t1f4g3tMhjcL-63FSdOepgkuQKwxLsUq6fx0yWyKXCivDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszopOzuwil9MdbBaKrpQzRJKT2E-1Z-hkEp5Jh2gaobfGnw\"\n" +
        "                ],\n" +
        "                \"vimp\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=103&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtkyBVfVIPMIIjIxnXeXVh9byJOy6q9iQtX1Sc6-ChlTFm5ztl48vT5QBp6q0tBf3t1f4g3tMhjcL-63FSdOepgkuQKwxLsUq6fx0yWyKXCivDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszopOzuwil9MdbBaKrpQzRJKT2E-1Z-hkEp5Jh2gaobfGnw\"\n" +
        "                ],\n" +
        "                \"vimp100p\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=104&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtkyBVfVIPMIIjIxnXeXVh9byJOy6q9iQtX1Sc6-ChlTFm5ztl48vT5QBp6q0tBf3t1f4g3tMhjcL-63FSdOepgkuQKwxLsUq6fx0yWyKXCivDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszopOzuwil9MdbBaKrpQzRJKT2E-1Z-hkEp5Jh2gaobfGnw\"\n" +
        "                ],\n" +
        "                \"vimpvdo\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=105&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtkyBVfVIPMIIjIxnXeXVh9byJOy6q9iQtX1Sc6-ChlTFm5ztl48vT5QBp6q0tBf3t1f4g3tMhjcL-63FSdOepgkuQKwxLsUq6fx0yWyKXCivDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszopOzuwil9MdbBaKrpQzRJKT2E-1Z-hkEp5Jh2gaobfGnw\"\n" +
        "                ],\n" +
        "                \"imp100p\": [\n" +
        "                    \"https://stats.example/adp-stats-beta/er/lass/v1/event/image?e=300&di=27&da=vMGfsWafJdXqhikAauyPQPcfiiC5-VarwlpvLCbJMWmotIIPnWxNbhOcBOoaBnhyQ_darXYaGrodStywW21EHQTPIeM09BKz3YI2KppIwf_99KC3BcjPDQhbaqpanw2GCQYkmP7e8pxk7l2ZY8QQfx3LF2bs_j23Cu5-JMcuxvmex5njsCQ3wHEdyv-naIpSThofdz56YYIotqprcTlh1RoR3_dc76Nj-DGLkcclHY6QLPTcQroDbIn7Ga4ImyW8ftOBA5bRtjudqsVKWd3rtkyBVfVIPMIIjIxnXeXVh9byJOy6q9iQtX1Sc6-ChlTFm5ztl48vT5QBp6q0tBf3t1f4g3tMhjcL-63FSdOepgkuQKwxLsUq6fx0yWyKXCivDH9Xd125YdL7UTwD4hzuQqwLPe3Kg3w7N7vPLwMszopOzuwil9MdbBaKrpQzRJKT2E-1Z-hkEp5Jh2gaobfGnw\"\n" +
        "                ],\n" +
        "                \"admute\": [\n" +
        "                    \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-5/admute\"\n" +
        "                ],\n" +
        "                \"advmute\": [\n" +
        "                    \"https://capture.example/sample.INFEED_IMAGE_1200X628/sample.ad-id-5/advmute\"\n" +
        "                ]\n" +
        "            },\n" +
        "            \"appid\": \"com.example.app\",\n" +
        "            \"mid\": \"u00000000000000000000000000000000\"\n" +
        "        }\n" +
        "    ],\n" +
        "    \"cf\": {\n" +
        "        \"visualFormat\": \"INFEED-CARD_BIG\",\n" +
        "        \"renderJs\": \"/js/newstab_01.js\",\n" +
        "        \"minUnit\": \"2\",\n" +
        "        \"maxUnit\": \"2\",\n" +
        "        \"reusable\": \"0\",\n" +
        "        \"videoAutoPlayConfig\": \"1\",\n" +
        "        \"videoAutoPlayExposeRate\": \"20\",\n" +
        "        \"minInterval\": \"30\"\n" +
        "    },\n" +
        "    \"lang\": \"en\"\n" +
        "}"
    ).toString();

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
     * Returns the image payload built when this instance was created. The "t" inside it is the
     * time that initialiser ran, not the time of this call, so a caller that needs a newer
     * timestamp must construct a new instance. Because it is initialised first, its "t" comes from
     * the earliest of the three clock reads. The three reads are separate, so the three payloads
     * of one instance may carry slightly different "t" values.
     */
    public String getImgDataJsonStr() {
        // The same String object is returned on every call, so repeated calls compare equal by
        // reference as well as by content.
        return imgDataJsonStr;
    }

    /**
     * Returns the mixed payload, whose "ads" array holds two entries: the first carries a "vdo"
     * block with an embedded XML document and a 1280 by 720 "thm" image, the second an "img" block
     * of 1200 by 628. Its non-ASCII texts are written as Java Unicode escapes, which the compiler
     * turns into characters before parsing, so the String holds those characters rather than
     * backslash sequences. Both ads' "trac" blocks carry only "imp", "vimp", "imp100p", "admute"
     * and "advmute", so code reading "vimp100p" or "vimpvdo" sees them absent here and must cope
     * with a missing key.
     */
    public String getMixDataJsonStr() {
        // Built last of the three fields, so its "t" comes from the latest clock read in the
        // constructor.
        return mixDataJsonStr;
    }

    /**
     * Returns the video payload: five ads, each with a "vdo" whose "vast" value is a VAST 4.0 XML
     * document stored as one JSON string. In the Java source each quote inside the XML is written
     * as a backslash, a backslash and a quote, which leaves a JSON-escaped quote in the String; a
     * JSON parser then yields plain XML quotes. The "&amp;" sequences stay in the parsed value,
     * because they are XML entities, not JSON escapes. Each ad declares a 16-second duration and
     * one 960 by 540 mp4 file. The fifth ad's top-level "link" omits "furl" and sets "ebp" to 0,
     * unlike the other four.
     */
    public String getVdoDataJsonStr() {
        // The value is fixed once the constructor finishes, so tests built on it see one timestamp
        // for as long as this instance lives.
        return vdoDataJsonStr;
    }
}

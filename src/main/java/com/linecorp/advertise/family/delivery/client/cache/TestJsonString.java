package com.linecorp.advertise.family.delivery.client.cache;

/**
 * Holds a sample JSON payload of ad data. The "t" field is stamped with the time the instance is created.
 */
public class TestJsonString {

    /**
     * The "t" value is read from System.currentTimeMillis() once for each instance, while the
     * field initializer runs. Every other character is fixed text, so two instances differ only in
     * the digits after "t". Two instances built within the same millisecond carry the same "t".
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

}

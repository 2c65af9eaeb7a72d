/*
 * Maps deep links to app actions. createRouter builds a UrlRouter from a list of UrlRouterHost
 * entries, and each entry pairs one link host with exact paths and placeholder paths. Each path
 * calls one of two kinds of target: a method on a MainDeepLinkControllerOld, or a small handler
 * built from that controller and given the link's uri and, for pattern routes, the placeholder
 * values. Every host except recommend ends in a fallback that calls notFound. The other members
 * take the newer MainDeepLinkController and do no matching of their own: each one forwards to
 * route, which passes the uri to the router held by the controller's activity, or to configure,
 * which sends a whole host to route.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import androidx.annotation.Keep
import jp.quatenex.linemanga.android.ui_core.router.UrlRouter
import jp.quatenex.linemanga.android.ui_core.router.UrlRouterHost

@Keep
object MainDeepLinkControllerOldRouterFactoryImpl {
    /** Builds the router that maps each deep-link host and path to an action of the controller. */
    @JvmStatic
    fun createRouter(controller: MainDeepLinkControllerOld): UrlRouter {
        // Every route and fallback closure captures the controller given here, so the returned
        // router stays bound to that one controller. Calling createRouter again gives a separate
        // router. Hosts go into the list in the order written, and no host name appears twice.
        return UrlRouter(
            arrayListOf<UrlRouterHost>().apply {
                // Handlers built from the controller always get the link's uri. Pattern routes
                // also pass a map that holds each placeholder under its own name.
                add(UrlRouterHost(host = "mat") {
                    // The root of mat has no placeholders, so its handler gets only the uri.
                    exactRoute(route = "/") { MainDeepLinkControllerOldRouterFactoryImplCreateRouter1_1(controller)(it.uri) }
                    // For a path such as /share/comic/42, the map holds shareType "comic" and
                    // itemId "42". orEmpty turns a missing value into an empty string, so the
                    // handler never finds null in this map.
                    patternRoute(route = "/share/:shareType/:itemId") { MainDeepLinkControllerOldRouterFactoryImplCreateRouter1_2(controller)(it.uri, mapOf("shareType" to it.selectedParameters.getString("shareType").orEmpty(), "itemId" to it.selectedParameters.getString("itemId").orEmpty())) }
                    // Any other path on mat calls notFound. Every host except recommend uses this
                    // same fallback.
                    fallback = { controller.notFound() }
                })
                // Under this host, a bare id path and the three-segment path make the same
                // controller calls as the product host, so book ids and product ids reach the same
                // productDetail and viewerKindleProduct methods.
                add(UrlRouterHost(host = "book") {
                    // productDetail gets the whole route context as well as the extracted id,
                    // which is passed as productId even though the link names it bookId.
                    patternRoute(route = "/:bookId") { controller.productDetail(context = it, productId = it.selectedParameters.getString("bookId")) }
                    // The book ranking needs no value from the link, so the controller is called
                    // directly.
                    exactRoute(route = "/ranking") { controller.bookRanking() }
                    // bookId does not go through orEmpty here, unlike on the share route, so this
                    // map's value is null when the parameter is absent.
                    patternRoute(route = "/review/:bookId") { CreateRouter2Route3(controller)(it.uri, mapOf("bookId" to it.selectedParameters.getString("bookId"))) }
                    // No values are extracted. viewerKindleProduct gets only the route context,
                    // which holds bookId, type and userHash.
                    patternRoute(route = "/:bookId/:type/:userHash") { controller.viewerKindleProduct(it) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "free_book") {
                    // Ranking goes through a handler that gets the uri, while /new calls the
                    // controller directly with no values.
                    exactRoute(route = "/ranking") { RouterLambda3_1(controller)(it.uri) }
                    // freeBookNew takes no arguments, so nothing in the link changes what it
                    // opens.
                    exactRoute(route = "/new") { controller.freeBookNew() }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "webtoons") {
                    // Only the root path is routed on webtoons.
                    exactRoute(route = "/") { controller.webtoon() }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "product") {
                    // The arguments here are positional: the route context, then the productId
                    // value, which may be null.
                    patternRoute(route = "/:productId") { controller.productDetail(it, it.selectedParameters.getString("productId")) }
                    // This three-segment route makes the same viewerKindleProduct call as the book
                    // host's.
                    patternRoute(route = "/:productId/:type/:userHash") { controller.viewerKindleProduct(it) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "tag") {
                    // tabCode is 1 only on the two periodic paths. The book, product and indies
                    // paths all pass 0. Within each pair, the /home prefix picks the tagHome
                    // method over the plain tag method.
                    patternRoute(route = "/home/periodic/:tagId") { controller.tagHomeBook(context = it, tagId = it.selectedParameters.getString("tagId"), tabCode = 1) }
                    // The same tagId as the /home form above goes to tagBook, with the same
                    // tabCode of 1.
                    patternRoute(route = "/periodic/:tagId") { controller.tagBook(context = it, tagId = it.selectedParameters.getString("tagId"), tabCode = 1) }
                    // tagId is passed as read, so it is null when the segment is missing.
                    patternRoute(route = "/home/book/:tagId") { controller.tagHomeBook(context = it, tagId = it.selectedParameters.getString("tagId"), tabCode = 0) }
                    // /book/:tagId and /product/:tagId make the same call with tabCode 0, so links
                    // can use either prefix to reach it.
                    patternRoute(route = "/book/:tagId") { controller.tagBook(context = it, tagId = it.selectedParameters.getString("tagId"), tabCode = 0) }
                    // Same call as /home/book/:tagId above.
                    patternRoute(route = "/home/product/:tagId") { controller.tagHomeBook(context = it, tagId = it.selectedParameters.getString("tagId"), tabCode = 0) }
                    patternRoute(route = "/product/:tagId") { controller.tagBook(context = it, tagId = it.selectedParameters.getString("tagId"), tabCode = 0) }
                    // Indies tags use their own pair of methods, tagHomeIndies and tagIndies, both
                    // with tabCode 0.
                    patternRoute(route = "/home/indies/:tagId") { controller.tagHomeIndies(context = it, tagId = it.selectedParameters.getString("tagId"), tabCode = 0) }
                    patternRoute(route = "/indies/:tagId") { controller.tagIndies(context = it, tagId = it.selectedParameters.getString("tagId"), tabCode = 0) }
                    // activity, newpop, the two campaign paths and morelist open the tag's list.
                    patternRoute(route = "/activity/:tagId") { CustomTag1HomeRecommendMoreRoute(controller)(it.uri, mapOf("tagId" to it.selectedParameters.getString("tagId").orEmpty())) }
                    // Each of these list handlers gets only tagId, defaulted to an empty string by
                    // orEmpty, together with the uri.
                    patternRoute(route = "/newpop/:tagId") { Router6Route10(controller)(it.uri, mapOf("tagId" to it.selectedParameters.getString("tagId").orEmpty())) }
                    patternRoute(route = "/campaign_zero_pass/:tagId") { Router6Route11(controller)(it.uri, mapOf("tagId" to it.selectedParameters.getString("tagId").orEmpty())) }
                    patternRoute(route = "/campaign_periodic/:tagId") { CustomTag6HomeRecommendMoreRoute(controller)(it.uri, mapOf("tagId" to it.selectedParameters.getString("tagId").orEmpty())) }
                    patternRoute(route = "/morelist/:tagId") { UnknownCustomTagHomeRecommendMoreRoute(controller)(it.uri, mapOf("tagId" to it.selectedParameters.getString("tagId").orEmpty())) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "sticker") {
                    // The bare root opens matSticker, while a path with one segment selects a
                    // single sticker.
                    exactRoute(route = "/") { controller.matSticker() }
                    // The sticker id is passed as read, with no default, so sticker can receive
                    // null as selectedStickerID.
                    patternRoute(route = "/:stickerId") { controller.sticker(context = it, selectedStickerID = it.selectedParameters.getString("stickerId")) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "notice") {
                    // notice has only a root route, handled by a handler that gets the uri alone.
                    exactRoute(route = "/") { MainDeepLinkControllerOldRouterFactoryImplCreateRouter13_1(controller)(it.uri) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "new") {
                    // /personal opens homeChartRecommend, which takes no type. The other two paths
                    // share homeChartNew and differ only in the type constant.
                    exactRoute(route = "/personal") { controller.homeChartRecommend() }
                    exactRoute(route = "/periodic") { controller.homeChartNew(typeText = NoteConstants.NAME_PERIODIC) }
                    // /book passes NAME_PRODUCT rather than a book-specific constant, the same
                    // constant the recommend host's /book route uses.
                    exactRoute(route = "/book") { controller.homeChartNew(typeText = NoteConstants.NAME_PRODUCT) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "store") {
                    // store, home and mymenu each route their root to a handler that gets only the
                    // uri.
                    exactRoute(route = "/") { MainDeepLinkControllerOldRouterFactoryImplCreateRouter10_1(controller)(it.uri) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "home") {
                    exactRoute(route = "/") { MainDeepLinkControllerOldRouterFactoryImplCreateRouter11_1(controller)(it.uri) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "mymenu") {
                    exactRoute(route = "/") { MainDeepLinkControllerOldRouterFactoryImplCreateRouter12_1(controller)(it.uri) }
                    exactRoute(route = "labs") { MainDeepLinkControllerOldRouterFactoryImplCreateRouter12_2(controller)(it.uri) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "search") {
                    // The value goes in unchecked, so search receives null when the link has no
                    // url value.
                    exactRoute(route = "/") { controller.search(it.selectedParameters.getString("url")) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "periodic") {
                    // /ranking calls the controller directly, while /week goes through a handler.
                    exactRoute(route = "/ranking") { controller.rankingPeriodic() }
                    exactRoute(route = "/week") { MainDeepLinkControllerOldRouterFactoryImplCreateRouter14_2(controller)(it.uri) }
                    // The bare root of periodic calls controller.bookshelf, not a periodic list.
                    // The bookshelf host's own root uses a separate handler.
                    exactRoute(route = "/") { controller.bookshelf() }
                    // Every route that fits runs: "/:type" leaves "week" and "ranking" to their own
                    // routes and opens any other type as a periodic title's detail.
                    patternRoute(route = "/:type") { MainDeepLinkControllerOldRouterFactoryImplCreateRouter14_4(controller)(it.uri, mapOf("type" to it.selectedParameters.getString("type").orEmpty())) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "bookshelf") {
                    // Both target routes turn a missing target into an empty string before passing
                    // it on. The periodic form is a separate route with its own handler.
                    patternRoute(route = "/periodic/:target") { MainDeepLinkControllerOldRouterFactoryImplCreateRouter15_1(controller)(it.uri, mapOf("target" to it.selectedParameters.getString("target").orEmpty())) }
                    patternRoute(route = "/:target") { MainDeepLinkControllerOldRouterFactoryImplCreateRouter15_2(controller)(it.uri, mapOf("target" to it.selectedParameters.getString("target").orEmpty())) }
                    exactRoute(route = "/") { MainDeepLinkControllerOldRouterFactoryImplCreateRouter15_3(controller)(it.uri) }
                    exactRoute(route = "/store/download/") { MainDeepLinkControllerOldRouterFactoryImplCreateRouter15_4(controller)(it.uri) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost("freecoin") {
                    // freecoin routes only its root, to a handler that gets the uri.
                    exactRoute(route = "/") { MainDeepLinkControllerOldRouterFactoryImplCreateRouter16_1(controller)(it.uri) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost("indies") {
                    // The root goes through a handler, and the four fixed list paths below call
                    // the controller directly with no values.
                    exactRoute(route = "/") { MainDeepLinkControllerOldRouterFactoryImplCreateRouter17_1(controller)(it.uri) }
                    exactRoute(route = "/ranking") { controller.rankingIndies() }
                    exactRoute(route = "/update") { controller.indiesUpdate() }
                    exactRoute(route = "/new") { controller.indiesNew() }
                    exactRoute(route = "/heatingup") { controller.indiesHeatingup() }
                    // "/ranking", "/update", "/new" and "/heatingup" also fit "/:target", which leaves
                    // them to their own routes and opens any other target as an indies title's detail.
                    patternRoute(route = "/:target") { MainDeepLinkControllerOldRouterFactoryImplCreateRouter17_6(controller)(it.uri, mapOf("target" to it.selectedParameters.getString("target"))) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost("external") {
                    // As with "search", "url" is not a path placeholder. It is handed to Utils.openUrl
                    // unchanged, without any defaulting.
                    exactRoute(route = "/") { MainDeepLinkControllerOldRouterFactoryImplCreateRouter18_1(controller)(it.uri) }
                    fallback = { controller.notFound() }
                })

                // recommend is the only host whose fallback does not call notFound: any unmatched
                // path still opens a recommend list.
                add(UrlRouterHost("recommend") {
                    // The three redisplay routes open the hidden list: its store tab for book, its
                    // free tab for periodic and periodic_u2i.
                    exactRoute(route = "/book/redisplay") { MainDeepLinkControllerOldRouterFactoryImplCreateRouter19_1(controller)(it.uri) }
                    // /book and /periodic read the same ten named values and differ only in
                    // typeText. categoryId is passed on as category, and each value is null when
                    // absent.
                    exactRoute(route = "/book") {
                        controller.recommendList(
                            typeText = NoteConstants.NAME_PRODUCT,
                            topic = it.selectedParameters.getString("topic"),
                            rankingType = it.selectedParameters.getString("rankingType"),
                            pId = it.selectedParameters.getString("pId"),
                            category = it.selectedParameters.getString("categoryId"),
                            subTopic = it.selectedParameters.getString("subTopic"),
                            name = it.selectedParameters.getString("name"),
                            title = it.selectedParameters.getString("title"),
                            originTitle = it.selectedParameters.getString("originTitle"),
                            tagId = it.selectedParameters.getString("tagId")
                        )
                    }
                    // The free-book recommend list.
                    exactRoute(route = "/free_book") { MainDeepLinkControllerOldRouterFactoryImplCreateRouter19_3(controller)(it.uri) }
                    // Each redisplay route and each u2i route below hands only the uri to its own
                    // handler.
                    exactRoute(route = "/periodic/redisplay") { MainDeepLinkControllerOldRouterFactoryImplCreateRouter19_4(controller)(it.uri) }
                    exactRoute(route = "/periodic") {
                        controller.recommendList(
                            typeText = NoteConstants.NAME_PERIODIC,
                            topic = it.selectedParameters.getString("topic"),
                            rankingType = it.selectedParameters.getString("rankingType"),
                            pId = it.selectedParameters.getString("pId"),
                            category = it.selectedParameters.getString("categoryId"),
                            subTopic = it.selectedParameters.getString("subTopic"),
                            name = it.selectedParameters.getString("name"),
                            title = it.selectedParameters.getString("title"),
                            originTitle = it.selectedParameters.getString("originTitle"),
                            tagId = it.selectedParameters.getString("tagId")
                        )
                    }
                    // Same pattern as /book/redisplay, with its own handler class.
                    exactRoute(route = "/periodic_u2i/redisplay") { CreateRouter19Route6(controller)(it.uri) }
                    exactRoute(route = "/periodic_u2i") { CreateRouter19Route7(controller)(it.uri) }
                    exactRoute(route = "/periodic_benefit_u2i") { CreateRouter19Route8(controller)(it.uri) }
                    // The fallback passes an empty typeText, and it fills name from the url value,
                    // or an empty string when that is absent, where the /book and /periodic routes
                    // read name. The other eight values are read the same way.
                    fallback = {
                        controller.recommendList(
                            typeText = "",
                            topic = it.selectedParameters.getString("topic"),
                            rankingType = it.selectedParameters.getString("rankingType"),
                            pId = it.selectedParameters.getString("pId"),
                            category = it.selectedParameters.getString("categoryId"),
                            subTopic = it.selectedParameters.getString("subTopic"),
                            name = it.selectedParameters.getString("url") ?: "",
                            title = it.selectedParameters.getString("title"),
                            originTitle = it.selectedParameters.getString("originTitle"),
                            tagId = it.selectedParameters.getString("tagId")
                        )
                    }
                })
                add(UrlRouterHost("recommend_item") {
                    // The product form gives itemDetail the whole route context. The periodic form
                    // below extracts itemId without a default into the map its handler gets.
                    patternRoute(route = "/product/:itemId") { controller.itemDetail(it) }
                    // A "product" item opens its detail; a "periodic" item opens the list recommended for it.
                    patternRoute(route = "/periodic/:itemId") { CreateRouter20Route2(controller)(it.uri, mapOf("itemId" to it.selectedParameters.getString("itemId"))) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "history") {
                    // The "history" host uses the legacy handlers. "purchase_history" has the same
                    // paths but opens the purchase history lists instead.
                    exactRoute(route = "/book") { controller.legacyHistoryBook() }
                    // Both legacy history methods take no arguments.
                    exactRoute(route = "/periodic") { controller.legacyHistoryPeriodic() }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "purchase_coin") {
                    // purchase_coin and charge_history each route only their root, to a handler
                    // that gets the uri.
                    exactRoute(route = "/") { CreateRouter22Route1(controller)(it.uri) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "charge_history") {
                    exactRoute(route = "/") { RouterLambda23_1(controller)(it.uri) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "purchase_history") {
                    // Each list path has its own handler, which gets only the uri.
                    exactRoute(route = "/book") { RouterLambda24_1(controller)(it.uri) }
                    exactRoute(route = "/periodic") { RouterLambda24_2(controller)(it.uri) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "sticker_history") {
                    // The sticker purchase history needs no value from the link.
                    exactRoute(route = "/") { controller.matHistoryPurchasedSticker() }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "post_history") {
                    // Like the other history hosts, post_history hands only the uri to its
                    // handler.
                    exactRoute(route = "/") { RouterLambda26_1(controller)(it.uri) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "profile_edit") {
                    // profile_edit opens matPersonalEdit directly, with no values.
                    exactRoute(route = "/") { controller.matPersonalEdit() }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "help") {
                    // No path on this host sets needGuide to true.
                    exactRoute(route = "/") { controller.help(needGuide = false) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "guidelines") {
                    // The guidelines host calls termsOfService. This table has no separate
                    // guidelines method.
                    exactRoute(route = "/") { controller.termsOfService() }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "contract") {
                    // contract routes only its root, straight to the controller.
                    exactRoute(route = "/") { controller.contract() }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "author") {
                    // A missing authorId becomes an empty string before author is called, so this
                    // route never passes null.
                    patternRoute(route = "/:authorId") {
                        controller.author(it.selectedParameters.getString("authorId") ?: "")
                    }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "viewer") {
                    // bookId is defaulted by orEmpty, so the viewer handler's map never holds
                    // null.
                    patternRoute(route = "/:bookId") { BookViewerRouteHandler(controller)(it.uri, mapOf("bookId" to it.selectedParameters.getString("bookId").orEmpty())) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "bonus_balance") {
                    // bonus_balance routes only its root, to a handler that gets the uri.
                    exactRoute(route = "/") { BonusBalanceRouteHandler(controller)(it.uri) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "charge_boost_item") {
                    // Only /balance is routed on this host.
                    exactRoute(route = "/balance") { ChargeBoostRouteHandler(controller)(it.uri) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "mission_event2") {
                    // The card goes through a handler, while the gift list calls the controller
                    // directly.
                    exactRoute(route = "/card") { MissionCardRouteHandler(controller)(it.uri) }
                    exactRoute(route = "/gift_list") { controller.homeMissionEventGiftList() }
                    // The card and callback routes read the event id from the link's "id" parameter.
                    exactRoute(route = "/callback") { MissionPollingRouteHandler(controller)(it.uri) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "login_bonus_event") {
                    // login_bonus_event routes only /card, through its own handler.
                    exactRoute(route = "/card") { MissionBonusRouteHandler(controller)(it.uri) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "notification") {
                    // The notification root uses a different handler from the notice host's root.
                    exactRoute(route = "/") { NoticeListRouteHandler(controller)(it.uri) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "notification_setting") {
                    // The push notification settings open directly, with no values.
                    exactRoute(route = "/") { controller.pushNotificationSetting() }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "app_internal") {
                    // nextWithInterval gets the raw uri and no extracted values.
                    exactRoute(route = "/next_remind") { controller.nextWithInterval(it.uri) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "zeropass") {
                    // zeropass, new_arrival and ranking each route only their root, to a handler
                    // that gets the uri.
                    exactRoute(route = "/") { Router40Route1(controller)(it.uri) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "new_arrival") {
                    exactRoute(route = "/") { Router41Route1(controller)(it.uri) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost("ranking") {
                    // The ranking host has only a root route. The ranking paths on book,
                    // free_book, periodic and indies are separate routes.
                    exactRoute(route = "/") { Router42Route1(controller)(it.uri) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "series") {
                    // series gets the whole route context. seriesId is not extracted here.
                    patternRoute(route = "/product/:seriesId") { controller.series(it) }
                    fallback = { controller.notFound() }
                })
                add(UrlRouterHost(host = "bulk_buy") {
                    // productId is passed without a default, so the handler's map can hold null.
                    patternRoute(route = "/:productId") { Router44Route1(controller)(it.uri, mapOf("productId" to it.selectedParameters.getString("productId"))) }
                    fallback = { controller.notFound() }
                })
            }
        )
    }

    // The app.callbacks2 dispatchers (DeepLinkRouter, UriRouter, DeepLinkRouteFunction,
    // DeepLinkHostRouteFunction) and the CreateRouterLambda classes call the members below with the
    // newer controller. A route member hands its link to the table above (the activity's uriRouter);
    // a host member gives its host one route that hands every path on it to that table.
    private fun route(controller: MainDeepLinkController, uri: Uri): Boolean {
        // Whatever uriRouter.route returns is ignored, so the result of the inner matching never
        // reaches the caller.
        controller.activity.uriRouter.route(uri)
        // The result is true on every call, even when the activity's router found no route for the
        // uri.
        return true
    }

    private fun configure(controller: MainDeepLinkController, host: UrlRouterHost): Any {
        // The one route uses the pattern ".*" and sends each matching uri to route, so a host set
        // up here gets nothing but this forwarding.
        host.addSimpleRoute(".*") { route(controller, it) }
        // Unit is returned as Any. configure adds its route to the host and gives back nothing
        // else.
        return Unit
    }

    /**
     * Every member below is a one-line alias. Those that take a UrlRouterHost call configure, and
     * those that take a Uri call route, so behavior never depends on which name a caller uses.
     */
    @JvmStatic fun F0(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun P0(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    /**
     * k1, like each Uri-taking alias, returns route's constant true.
     */
    @JvmStatic fun k1(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun c0(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun M(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun f1(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun e1(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun Y(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun D0(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun t(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun C0(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun O0(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun u0(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun H(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun J(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun c1(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun X(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun k0(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun w0(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun i(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun T0(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun d1(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun r0(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun L0(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun q(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun t0(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun b(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun d0(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun e0(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun D(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun v(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun I0(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun A(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun a(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun B(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun J0(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun g0(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun x(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun R(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun f0(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun d(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun n0(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun H0(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun a1(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun Q0(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun f(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun G0(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun B0(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun j(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun R0(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun e(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun V0(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun z0(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun Z0(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun Q(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun W(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun N(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun w(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    /**
     * Despite names such as routeBookshelf or configureRankingRoutes, these members add nothing
     * specific to a host or path. Each forwards to route or configure exactly as the short-named
     * members above do.
     */
    @JvmStatic fun routeDocument(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun routeCoinHistory(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun routeBookshelf(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun routeBookDownload(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun routeHomeTabSelect(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun routeHiddenStore(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun routeBookRecommendTag(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun routeFreeBookRecommend(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun routeHiddenRecommendFree(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun routePeriodicRecommend(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun routeHiddenFree(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    /**
     * Nothing here is delayed: the host is passed to configure at once.
     */
    @JvmStatic fun configureDelayedRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun routeU2IPeriodic(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun routeU2IPeriodicBenefit(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun routeMissionEvent(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun routeGiftTicket(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun routePresentApply(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun routePushSetting(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun routeNoticeAlert(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun routeRankingTab(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun configureIndiesRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureWebRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureCatchAllRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    /**
     * This still forwards every path on the host to route rather than skipping it.
     */
    @JvmStatic fun configureIgnoreRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureRecommendRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureRankingRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureRecommendPathRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureItemRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureTagHistoryRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun routeNoticeDialog(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun configureCoinPurchaseRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureChargeHistoryRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureBookPurchaseRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureStickerHistoryRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configurePostHistoryRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureProfileEditRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureWnmRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureNoDistributionRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureNoticeRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureNoticeDialogRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun routeSearchTab(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun configureAuthorRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureBookViewerRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureBonusBalanceRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureBalanceRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureMissionRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureMissionCardRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureNoticeListRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureNotificationRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureProductRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureSearchTagRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun routeSearchTagList(controller: MainDeepLinkController, uri: Uri): Boolean = route(controller, uri)
    @JvmStatic fun configureZeroPassRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureNewArrivalRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureRankingPathRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureSeriesRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureBulkBuyRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureLaboRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configureCouponRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    @JvmStatic fun configurePopupRoutes(controller: MainDeepLinkController, host: UrlRouterHost): Any = configure(controller, host)
    /**
     * These three-argument members take a map of placeholder values but never read it. Only the
     * uri reaches route, so any value has to be read again from the uri itself.
     */
    @JvmStatic fun `createRouter$lambda$8$lhlMTlXDkpnUfxYPJdlu`(controller: MainDeepLinkController, uri: Uri, values: Map<String, String>): Boolean = route(controller, uri)
    @JvmStatic fun `createRouter$lambda$8$uKkgtwPtuetyZpcVXaoI`(controller: MainDeepLinkController, uri: Uri, values: Map<String, String>): Boolean = route(controller, uri)
    @JvmStatic fun `createRouter$lambda$8$IQZdnpNBcYAcbgaZwwfQ`(controller: MainDeepLinkController, uri: Uri, values: Map<String, String>): Boolean = route(controller, uri)
    @JvmStatic fun `createRouter$lambda$8$ACZWfDZhloOKmzpMJWQt`(controller: MainDeepLinkController, uri: Uri, values: Map<String, String>): Boolean = route(controller, uri)
    @JvmStatic fun `createRouter$lambda$8$jnpmvyOueQxXXdxozyCe`(controller: MainDeepLinkController, uri: Uri, values: Map<String, String>): Boolean = route(controller, uri)
    @JvmStatic fun `createRouter$lambda$8$swUTFKTwazNLgXhdJkNb`(controller: MainDeepLinkController, uri: Uri, values: Map<String, String>): Boolean = route(controller, uri)
    /**
     * The lambda$10 member works exactly like the lambda$8 ones above, and its map is also
     * ignored.
     */
    @JvmStatic fun `createRouter$lambda$10$dZZEaezoBfNZtzmNgmnA`(controller: MainDeepLinkController, uri: Uri, values: Map<String, String>): Boolean = route(controller, uri)
}

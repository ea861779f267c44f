/*
 * Sets up the layout engine's services and card names once per process. runOnce first fills three
 * service slots in the FLayoutRegistry passed in, and only where nothing is registered yet, so
 * services that other code put there earlier are kept. It then registers the engine's page cards
 * under fixed names, registers the cards that describe themselves, and registers the app cards
 * under names taken from their classes. Cards go into the static CardRegistry, not into the
 * FLayoutRegistry. The shared INSTANCE and its done flag make every call after the first return at
 * once.
 */
package com.huawei.educenter;

import com.huawei.educenter.framework.card.CourseEmptyCard;
import com.huawei.educenter.framework.card.StatefulCard;
import com.huawei.educenter.framework.card.TabStatefulCard;
import com.huawei.educenter.framework.card.WordStatefulCard;
import com.huawei.educenter.framework.card.wordbook.ChineseDetailHeaderCard;
import com.huawei.educenter.framework.card.wordbook.ChinesePhonicInfoCard;
import com.huawei.educenter.framework.card.wordbook.ChineseRelateWordCard;
import com.huawei.educenter.framework.card.wordbook.ChineseVocabularyBookCard;
import com.huawei.educenter.framework.card.wordbook.ChineseVocabularyTitleCard;
import com.huawei.educenter.framework.card.wordbook.DetailHeaderItemCard;
import com.huawei.educenter.framework.card.wordbook.DetailJumpItemCard;
import com.huawei.educenter.framework.card.wordbook.DetailSynantubItemCard;
import com.huawei.educenter.service.audio.search.SearchPageCard;
import com.huawei.educenter.service.audio.search.SearchResultPageTitleCard;
import com.huawei.educenter.service.homepage.AudioMiniCard;
import com.huawei.educenter.service.homepage.EducenterLoadMoreCard;
import com.huawei.educenter.service.personinfo.UserInfoCard;
import com.huawei.educenter.service.playbackpage.ChapterListPaginationCard;
import com.huawei.educenter.service.playbackpage.PlayListItemCard;
import com.huawei.educenter.service.playbackpage.PlayListItemTitleCard;
import com.huawei.educenter.service.playbackpage.PlaybackPageCard;
import com.huawei.flexiblelayout.card.Card;
import com.huawei.page.flowlist.FlowList;
import com.huawei.page.flowlist.FlowListData;
import com.huawei.page.frame.FrameCard;
import com.huawei.page.tabcontent.TabContentCard;
import com.huawei.page.tabitem.tabbutton.TabButton;
import com.huawei.qcardsupport.cards.QCard;

/**
 * Registers the cards pages name: the page cards (lists, frames, tabs) and the app's cards, each
 * app card under its class name in lower case unless its descriptor names it.
 */
public final class FLInitializer {
    private static final FLInitializer INSTANCE = new FLInitializer();

    /**
     * Read and written only under the lock of runOnce; it stays true from the start of the first
     * call on.
     */
    private boolean done;

    public static FLInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two threads calling at the same time cannot both see done as false and
     * register everything twice.
     */
    public synchronized void runOnce(FLayoutRegistry registry) {
        if (done) {
            return;
        }
        // Set before any registration, so if a first call throws partway, later calls still return
        // at once and do not retry.
        done = true;
        // Each service is added only when get returns null for its interface, so a service already
        // registered for all layouts wins over these defaults.
        if (registry.get(LayoutListenerContract.class) == null) {
            registry.registerService(LayoutListenerContract.class, new CardExposureService());
        }
        if (registry.get(CardDataService.class) == null) {
            registry.registerService(CardDataService.class, new FLListDataService());
        }
        if (registry.get(ItemHolder.class) == null) {
            registry.registerService(ItemHolder.class, new ImageLoaderHolder());
        }
        // The flow list goes in through Pair because its data class must be given separately from
        // the card class; it is registered under FlowList.TYPE.
        CardRegistry.register(new Pair(FlowList.TYPE, FlowList.class, FlowListData.class));
        register("frame", FrameCard.class);
        register("tabs", TabsCard.class);
        register("tabcontent", TabContentCard.class);
        register("tabbutton", TabButton.class);
        register("bottomtabitem", BottomNavigationTabItem.class);
        register("subtabitem", SubTabItem.class);
        register("block", BlockCard.class);
        register("flvnode", FlvNodeCard.class);
        register("quickcard", QCard.class);
        // These objects are registered as they are, each carrying its own name and classes, unlike
        // the plain card classes in the array below.
        CardRegistry.register(new WeekCardType());
        CardRegistry.register(new AudioSmallLanternCardBean());
        CardRegistry.register(new ChineseJumpCardDefinition());
        CardRegistry.register(new ChineseSentenceCardType());
        CardRegistry.register(new DetailExampleCardInfo());
        CardRegistry.register(new HotWordsCardInfo());
        CardRegistry.register(new SquareCardDescriptor());
        // The registry name of each of these cards comes from its class name, so renaming a class
        // here changes the name that layouts must use for it.
        Class<?>[] cards = {AudioMiniCard.class, EducenterLoadMoreCard.class, PlaybackPageCard.class,
            PlayListItemCard.class, PlayListItemTitleCard.class, ChapterListPaginationCard.class,
            UserInfoCard.class, SearchPageCard.class, SearchResultPageTitleCard.class, StatefulCard.class,
            WordStatefulCard.class, TabStatefulCard.class, CourseEmptyCard.class, ChineseDetailHeaderCard.class,
            ChinesePhonicInfoCard.class, ChineseRelateWordCard.class, ChineseVocabularyBookCard.class,
            ChineseVocabularyTitleCard.class, DetailHeaderItemCard.class, DetailJumpItemCard.class,
            DetailSynantubItemCard.class};
        for (Class<?> card : cards) {
            // Locale.US keeps the lower-casing the same whatever the device language is, e.g.
            // AudioMiniCard becomes audiominicard on every device.
            register(card.getSimpleName().toLowerCase(java.util.Locale.US), card);
        }
    }

    /**
     * The name serves both as the registry key and as the name inside the CardRef; the unchecked
     * cast turns the Class<?> held by the card array into the Card subtype that CardRef takes.
     */
    @SuppressWarnings("unchecked")
    private static void register(String name, Class<?> cardClass) {
        CardRegistry.register(name, new CardRef(name, (Class<? extends Card>) cardClass));
    }

    /** A card whose data class its type parameter does not name. */
    private static final class Pair extends CardDescriptor {
        /**
         * Stored as given and returned unchanged by the getters; no check is made.
         */
        private final String name;
        private final Class<?> cardClass;
        private final Class<?> dataClass;

        Pair(String name, Class<?> cardClass, Class<?> dataClass) {
            this.name = name;
            this.cardClass = cardClass;
            this.dataClass = dataClass;
        }

        @Override
        public String getCardName() {
            return name;
        }

        @Override
        public Class<?> getCardClass() {
            return cardClass;
        }

        @Override
        public Class<?> getDataClass() {
            return dataClass;
        }
    }
}

/*
 * Builds fixed sample view-model objects that describe the colours, sizes, texts and image
 * addresses for a menu, a toolbar, a tab bar and several list layouts. The constructor fills four
 * instance fields once through initData. The getters hand out those same objects. getMenuApi and
 * getMainUIApi wrap them in a fresh container and turn it into JSON with the shared Gson instance,
 * so any change made to an object taken from a getter shows up in later JSON. The static mock
 * methods do not touch that state: each call builds and returns a new list of twenty items, and
 * most of them rotate image addresses through five choices by index.
 */
package com.obdatia.mmlink.mockinterface;

import android.view.WindowManager;

import com.google.gson.Gson;
import com.obdatia.mmlink.util.Utils;
import com.obdatia.mmlink.vo.AvatarVo;
import com.obdatia.mmlink.vo.ChatItemVo;
import com.obdatia.mmlink.vo.ExtendVo;
import com.obdatia.mmlink.vo.FoodsItemVo;
import com.obdatia.mmlink.vo.ImageVo;
import com.obdatia.mmlink.vo.MainUiVo;
import com.obdatia.mmlink.vo.MenuContentItem;
import com.obdatia.mmlink.vo.MenuContentVo;
import com.obdatia.mmlink.vo.MenuHeaderVo;
import com.obdatia.mmlink.vo.MenuVo;
import com.obdatia.mmlink.vo.ShoppingItemVo;
import com.obdatia.mmlink.vo.TabLayoutVo;
import com.obdatia.mmlink.vo.TextVo;
import com.obdatia.mmlink.vo.ToolBarVo;
import com.obdatia.mmlink.vo.TravelItemVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the sample menu and main-screen configuration as instance state; the static list builders
 * can be called without creating an instance.
 */
public class MockInterface {


    /**
     * Set only by initData and never replaced, so getMenuHeader and getMenuApi always see the same
     * object for the life of an instance.
     */
    private MenuHeaderVo menuHeader;
    /**
     * Holds the five menu entries; it is shared by getMenuContent and every JSON string that
     * getMenuApi produces.
     */
    private MenuContentVo menuContent;
    /**
     * Toolbar settings; getToolBar and getMainUIApi both refer to this one object.
     */
    private ToolBarVo toolBar;
    /**
     * Eight-title tab bar built in initData; getTestTabLayout builds its own separate layout and
     * leaves this field alone.
     */
    private TabLayoutVo tabLayout;
    /**
     * One converter shared by every instance and by both JSON methods. It is public and not final,
     * so outside code can reassign it and change how later JSON is produced. Sharing it is fine
     * because Gson instances are thread-safe.
     */
    public static Gson gson = new Gson();

    /**
     * All four fields are filled before the constructor returns, and nothing else in the class
     * assigns them, so the four getters never return null.
     */
    public MockInterface() {
        initData();
    }

    /**
     * Fills the header, the menu entries, the toolbar and the tab titles in that order. Each block
     * writes only its own field and reads no other, so the blocks could be reordered without
     * changing the result.
     */
    private void initData() {
        menuHeader = new MenuHeaderVo();
        // An empty extension object is attached instead of leaving the field null. Gson skips null
        // fields by default, so this makes the header's JSON carry an empty extend object rather
        // than omitting the key.
        menuHeader.setExtend(new ExtendVo());
        menuHeader.setId(1);
        menuHeader.setMenu_header_bg_color("#3F51B5");
        // Sizes here and throughout are plain integers with no unit; whatever reads these objects
        // decides whether they mean pixels or density-independent units.
        menuHeader.setMenu_header_height(200);

        // The avatar pairs a name text with an 80 by 80 icon, and is attached to the header only
        // after both parts are filled.
        AvatarVo avatarVo = new AvatarVo();
        avatarVo.setId(1);
        TextVo name = new TextVo();
        // TextVo is filled through public fields while the header uses setters. Gson reads fields
        // directly, so both styles end up in the serialized output.
        name.color = "#ffffff";
        name.title = "demo_user";
        name.size = 18;
        avatarVo.setAvatar_name(name);
        ImageVo icon = new ImageVo();
        icon.setImg_height(80);
        icon.setImg_width(80);
        icon.setImg_url("http://img5.duitang.com/uploads/item/201410/27/20141027124824_e4hjS.png");
        avatarVo.setAvatar_icon(icon);
        menuHeader.setMenu_header_avatar(avatarVo);

        menuContent = new MenuContentVo();
        menuContent.setId(1);
        menuContent.setMenu_content_bg_color("#ffffff");
        // Builds five entries with ids 1 to 5 (id is i + 1). All entries share the same colours, a
        // height of 50 and a 25 by 25 icon; only the title text differs.
        List<MenuContentItem> items = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            MenuContentItem item = new MenuContentItem();
            item.setId(i + 1);
            item.setItem_bg_color("#aaaaaa");
            item.setItem_bg_select_color("#0000ff");
            item.setItem_height(50);
            // A new ImageVo is created for each entry even though every entry uses the same
            // address. Changing one entry's icon later therefore does not change the others.
            ImageVo icon1 = new ImageVo();
            icon1.setImg_height(25);
            icon1.setImg_width(25);
            icon1.setImg_url("http://www.easyicon.net/api/resizeApi.php?id=1199946&size=128");
            item.setItem_icon(icon1);
            TextVo title = new TextVo();
            title.color = "#000000";
            title.select_color = "#ffffff";
            // Chooses the title by loop position. Each of the five passes, i = 0 through 4,
            // matches one numbered case, so the entry with id 1 gets the case 0 label, id 2 gets
            // the case 1 label, and so on.
            switch (i) {
                case 0:
                    title.title = "旅行.食品类";
                    break;
                case 1:
                    title.title = "新闻.视频类";
                    break;
                case 2:
                    title.title = "聊天.购物类";
                    break;
                case 3:
                    title.title = "单个.新闻类";
                    break;
                case 4:
                    title.title = "TAB.测试类";
                    break;
                default:
                    title.title = "第" + i + "个item";
                    break;
            }
            // The size and colours are set after the switch, so they are the same for every entry
            // whichever label was chosen.
            title.size = 16;
            item.setItem_title(title);

            items.add(item);
        }
        // The list is stored by reference; adding to or removing from the list returned through
        // getMenuContent changes what getMenuApi serializes next.
        menuContent.setMenu_content_items(items);


        // Unlike the header and the menu content, the toolbar gets no id and no extension object
        // here, so those keep whatever values ToolBarVo starts with.
        toolBar = new ToolBarVo();
        toolBar.setToolbar_bg_color("#3F51B5");
        toolBar.setToolbar_title("MMLink");
        toolBar.setToolbar_title_color("#ffffff");
        // Height 56 is stored as a bare number, like every other size in this class.
        toolBar.setToolbar_height(56);


        tabLayout = new TabLayoutVo();
        tabLayout.setTab_bg_color("#3F51B5");
        tabLayout.setTab_bottom_line_color("#000000");
        List<TextVo> textVos = new ArrayList<>();
        // Makes eight tab titles. The label is built from i + 1 so that numbering starts at 1: i =
        // 0 gives "第1栏" and i = 7 gives "第8栏".
        for (int i = 0; i < 8; i++) {
            TextVo title = new TextVo();
            title.color = "#000000";
            title.select_color = "#ffffff";
            title.title = "第" + (i + 1) + "栏";
            title.size = 14;
            textVos.add(title);
        }
        // The whole list is attached at once after the loop, so the tab layout never holds a
        // partly filled title list.
        tabLayout.setTab_titles(textVos);
    }

    /**
     * Returns the live field and not a copy; edits made through it affect later output of
     * getMenuApi.
     */
    public MenuHeaderVo getMenuHeader() {
        return menuHeader;
    }

    public MenuContentVo getMenuContent() {
        return menuContent;
    }

    /**
     * Returns the live toolbar object, which getMainUIApi also serializes.
     */
    public ToolBarVo getToolBar() {
        return toolBar;
    }

    /**
     * Returns the eight-title layout built in initData, not the six-title one from
     * getTestTabLayout.
     */
    public TabLayoutVo getTabLayout() {
        return tabLayout;
    }

    /**
     * Each call creates a new MenuVo with id 1 and a new empty extension, points it at the shared
     * header and content, and serializes it. Two calls give the same JSON unless the shared
     * objects were changed between them.
     */
    public String getMenuApi() {
        MenuVo menuVo = new MenuVo();
        menuVo.setExtend(new ExtendVo());
        menuVo.setId(1);
        menuVo.setMenu_content(menuContent);
        menuVo.setMenu_header(menuHeader);

        return gson.toJson(menuVo);
    }

    /**
     * Works the same way as getMenuApi, but combines the shared tab layout and toolbar into a
     * MainUiVo with id 1.
     */
    public String getMainUIApi() {
        MainUiVo mainUiVo = new MainUiVo();
        mainUiVo.setId(1);
        mainUiVo.setExtend(new ExtendVo());
        mainUiVo.setMain_tablayout(tabLayout);
        mainUiVo.setMain_toolbar(toolBar);

        return gson.toJson(mainUiVo);
    }


    /**
     * Returns twenty full-width, content-height cards with a white background, a 400-high cover
     * and a one-line title laid over it. WRAP_CONTENT and MATCH_PARENT are Android's layout
     * sentinels (-2 and -1), so code that reads item_height, item_width or img_width must treat
     * negative values as layout modes and not as pixel sizes.
     */
    public static List<TravelItemVo> mockTravelData() {
        List<TravelItemVo> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            TravelItemVo itemVo = new TravelItemVo();
            itemVo.item_bg = "#ffffff";
            itemVo.item_height = WindowManager.LayoutParams.WRAP_CONTENT;
            itemVo.item_width = WindowManager.LayoutParams.MATCH_PARENT;
            itemVo.viewType = 0;
            ImageVo cover = new ImageVo();
            cover.has_ring = false;
            cover.is_circle = false;
            // This is the default address, kept when i % 5 is 0. The branches below replace it for
            // remainders 1 to 4. For example, i = 13 gives 13 % 5 = 3 and takes the third branch,
            // while i = 0, 5, 10 and 15 keep the default. The twenty items therefore cycle through
            // five pictures four times.
            cover.img_url = "http://img4.imgtn.bdimg.com/it/u=3525115493,1940392581&fm=15&gp=0.jpg";
            if (i % 5 == 1) {
                cover.img_url = "http://img1.imgtn.bdimg.com/it/u=3266892340,297660273&fm=21&gp=0.jpg";
            } else if (i % 5 == 2) {
                cover.img_url = "http://img0.imgtn.bdimg.com/it/u=1022985693,2008939071&fm=21&gp=0.jpg";
            } else if (i % 5 == 3) {
                cover.img_url = "http://gtb.baidu.com/HttpService/get?p=dHlwZT1pbWFnZS9qcGVnJm49dmlzJnQ9YWRpbWcmYz10YjppZyZyPTQxMzAzNjU0NjQsMTgyOTI5NjE1NwAAAA==";
            } else if (i % 5 == 4) {
                cover.img_url = "http://img3.imgtn.bdimg.com/it/u=3570872376,1347639553&fm=11&gp=0.jpg";
            }
            cover.img_height = 400;
            cover.img_width = WindowManager.LayoutParams.MATCH_PARENT;
            itemVo.cover = cover;

            TextVo textVo = new TextVo();
            textVo.color = "#ffffff";
            textVo.size = 16;
            // The title ends with the item index, for example "…7" for the eighth card. max_line 1
            // limits it to one line.
            textVo.title = "汽车之家" + i;
            textVo.max_line = 1;
            // An ARGB colour with alpha 0x80, so the title strip is roughly half-transparent black
            // over the cover.
            textVo.text_bg = "#80000000";
            textVo.text_height = 90;
            textVo.text_width = WindowManager.LayoutParams.MATCH_PARENT;
            itemVo.title = textVo;

            list.add(itemVo);
        }
        return list;
    }


    /**
     * Returns twenty dark cards that all use the same cover, with all four corner values set to
     * 10. No title or avatar is assigned, so those fields keep TravelItemVo's starting values.
     */
    public static List<TravelItemVo> mockTravel2Data() {
        List<TravelItemVo> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            TravelItemVo itemVo = new TravelItemVo();
            itemVo.item_bg = "#1a1a1a";
            itemVo.item_height = WindowManager.LayoutParams.WRAP_CONTENT;
            itemVo.item_width = WindowManager.LayoutParams.WRAP_CONTENT;
            itemVo.viewType = 0;
            ImageVo cover = new ImageVo();
            cover.has_ring = false;
            cover.is_circle = false;
            // The four corner values are set one by one. Other methods here mix them, for example
            // mockTravel3Data uses 0 for the top corners.
            cover.bottom_left = 10;
            cover.bottom_right = 10;
            cover.top_left = 10;
            cover.top_right = 10;
            cover.img_url = "http://gtb.baidu.com/HttpService/get?p=dHlwZT1pbWFnZS9qcGVnJm49dmlzJnQ9YWRpbWcmYz10YjppZyZyPTQxMzAzNjU0NjQsMTgyOTI5NjE1NwAAAA==";
            cover.img_height = 300;
            cover.img_width = WindowManager.LayoutParams.MATCH_PARENT;
            itemVo.cover = cover;
            list.add(itemVo);
        }
        return list;
    }


    /**
     * Returns twenty light cards whose cover is the same for every item. Its corner values are 0
     * at the top and 10 at the bottom, and each card has a circular, ringed 90 by 90 avatar whose
     * address rotates by index.
     */
    public static List<TravelItemVo> mockTravel3Data() {
        List<TravelItemVo> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            TravelItemVo itemVo = new TravelItemVo();
            itemVo.item_bg = "#F7F7F7";
            itemVo.item_height = WindowManager.LayoutParams.WRAP_CONTENT;
            itemVo.item_width = WindowManager.LayoutParams.WRAP_CONTENT;
            itemVo.viewType = 0;
            ImageVo cover = new ImageVo();
            cover.has_ring = false;
            cover.is_circle = false;
            cover.bottom_left = 10;
            cover.bottom_right = 10;
            // Top corner values are 0 while bottom ones are 10, which is the only difference from
            // mockTravel2Data's cover apart from size and background.
            cover.top_left = 0;
            cover.top_right = 0;
            cover.img_url = "http://gtb.baidu.com/HttpService/get?p=dHlwZT1pbWFnZS9qcGVnJm49dmlzJnQ9YWRpbWcmYz10YjppZyZyPTQxMzAzNjU0NjQsMTgyOTI5NjE1NwAAAA==";
            cover.img_height = 300;
            cover.img_width = WindowManager.LayoutParams.MATCH_PARENT;
            itemVo.cover = cover;

            ImageVo avatar = new ImageVo();
            // Both has_ring and is_circle are true, with ring_bg giving the ring colour; the cover
            // above sets both flags to false.
            avatar.has_ring = true;
            avatar.is_circle = true;
            avatar.ring_bg = "#4836CD";
            // The avatar rotates by i % 5 through the same five addresses the other methods use
            // for covers, while the cover in this method never changes.
            avatar.img_url = "http://img4.imgtn.bdimg.com/it/u=3525115493,1940392581&fm=15&gp=0.jpg";
            if (i % 5 == 1) {
                avatar.img_url = "http://img1.imgtn.bdimg.com/it/u=3266892340,297660273&fm=21&gp=0.jpg";
            } else if (i % 5 == 2) {
                avatar.img_url = "http://img0.imgtn.bdimg.com/it/u=1022985693,2008939071&fm=21&gp=0.jpg";
            } else if (i % 5 == 3) {
                avatar.img_url = "http://gtb.baidu.com/HttpService/get?p=dHlwZT1pbWFnZS9qcGVnJm49dmlzJnQ9YWRpbWcmYz10YjppZyZyPTQxMzAzNjU0NjQsMTgyOTI5NjE1NwAAAA==";
            } else if (i % 5 == 4) {
                avatar.img_url = "http://img3.imgtn.bdimg.com/it/u=3570872376,1347639553&fm=11&gp=0.jpg";
            }
            avatar.img_height = 90;
            avatar.img_width = 90;
            itemVo.avatar = avatar;

            TextVo textVo = new TextVo();
            textVo.color = "#333333";
            textVo.size = 16;
            textVo.title = "[套图]汽车之家" + i;
            textVo.max_line = 1;
            // Alpha 0x80 over a mid-grey, so the title strip is half-transparent grey rather than
            // black as in mockTravel1Data.
            textVo.text_bg = "#80808080";
            textVo.text_height = 90;
            textVo.text_width = WindowManager.LayoutParams.MATCH_PARENT;
            itemVo.title = textVo;

            list.add(itemVo);
        }
        return list;
    }

    /**
     * The caller's width sets both item_width and the cover's img_width, so card and cover always
     * match. The value is not checked. Passing -1 or -2 makes it act as MATCH_PARENT or
     * WRAP_CONTENT for any reader that honours those sentinels, and other negative values pass
     * through unchanged. Item and cover height are both fixed at 400.
     */
    public static List<TravelItemVo> mockTravel4Data(int width) {
        List<TravelItemVo> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            TravelItemVo itemVo = new TravelItemVo();
            itemVo.item_bg = "#EEEEEE";
            itemVo.item_height = 400;
            itemVo.item_width = width;
            itemVo.viewType = 0;
            ImageVo cover = new ImageVo();
            cover.has_ring = false;
            cover.is_circle = false;
            cover.bottom_left = 10;
            cover.bottom_right = 10;
            cover.top_left = 10;
            cover.top_right = 10;
            // The cover and the avatar below use the same i % 5 selection over the same address
            // lists, so for every item the avatar shows the same picture as its cover; with i = 6,
            // both take the remainder 1 branch.
            cover.img_url = "http://img4.imgtn.bdimg.com/it/u=3525115493,1940392581&fm=15&gp=0.jpg";
            if (i % 5 == 1) {
                cover.img_url = "http://img1.imgtn.bdimg.com/it/u=3266892340,297660273&fm=21&gp=0.jpg";
            } else if (i % 5 == 2) {
                cover.img_url = "http://img0.imgtn.bdimg.com/it/u=1022985693,2008939071&fm=21&gp=0.jpg";
            } else if (i % 5 == 3) {
                cover.img_url = "http://gtb.baidu.com/HttpService/get?p=dHlwZT1pbWFnZS9qcGVnJm49dmlzJnQ9YWRpbWcmYz10YjppZyZyPTQxMzAzNjU0NjQsMTgyOTI5NjE1NwAAAA==";
            } else if (i % 5 == 4) {
                cover.img_url = "http://img3.imgtn.bdimg.com/it/u=3570872376,1347639553&fm=11&gp=0.jpg";
            }
            cover.img_height = 400;
            cover.img_width = width;
            itemVo.cover = cover;

            ImageVo avatar = new ImageVo();
            avatar.has_ring = true;
            avatar.is_circle = true;
            avatar.ring_bg = "#4836CD";
            avatar.img_url = "http://img4.imgtn.bdimg.com/it/u=3525115493,1940392581&fm=15&gp=0.jpg";
            if (i % 5 == 1) {
                avatar.img_url = "http://img1.imgtn.bdimg.com/it/u=3266892340,297660273&fm=21&gp=0.jpg";
            } else if (i % 5 == 2) {
                avatar.img_url = "http://img0.imgtn.bdimg.com/it/u=1022985693,2008939071&fm=21&gp=0.jpg";
            } else if (i % 5 == 3) {
                avatar.img_url = "http://gtb.baidu.com/HttpService/get?p=dHlwZT1pbWFnZS9qcGVnJm49dmlzJnQ9YWRpbWcmYz10YjppZyZyPTQxMzAzNjU0NjQsMTgyOTI5NjE1NwAAAA==";
            } else if (i % 5 == 4) {
                avatar.img_url = "http://img3.imgtn.bdimg.com/it/u=3570872376,1347639553&fm=11&gp=0.jpg";
            }
            // The avatar is 120 by 120, larger than mockTravel3Data's 90, while keeping the ring
            // settings.
            avatar.img_height = 120;
            avatar.img_width = 120;
            itemVo.avatar = avatar;

            TextVo textVo = new TextVo();
            textVo.color = "#333333";
            textVo.size = 16;
            textVo.title = "[套图]汽车之家" + i;
            textVo.max_line = 1;
            // An ARGB colour with alpha 0x80 over light grey, giving a half-transparent light
            // strip.
            textVo.text_bg = "#80eeeeee";
            textVo.text_height = 90;
            textVo.text_width = WindowManager.LayoutParams.MATCH_PARENT;
            itemVo.title = textVo;

            // Builds three counter texts with identical style and fixed "666" counts that do not
            // depend on i. Their background #00000000 has alpha 0 and is fully transparent, and
            // they size to their content.
            TextVo viewNum = new TextVo();
            viewNum.color = "#666666";
            viewNum.size = 12;
            viewNum.title = "看666";
            viewNum.max_line = 1;
            viewNum.text_bg = "#00000000";
            viewNum.text_height = WindowManager.LayoutParams.WRAP_CONTENT;
            viewNum.text_width = WindowManager.LayoutParams.WRAP_CONTENT;
            itemVo.view_num = viewNum;

            TextVo commentNum = new TextVo();
            commentNum.color = "#666666";
            commentNum.size = 12;
            commentNum.title = "评666";
            commentNum.max_line = 1;
            commentNum.text_bg = "#00000000";
            commentNum.text_height = WindowManager.LayoutParams.WRAP_CONTENT;
            commentNum.text_width = WindowManager.LayoutParams.WRAP_CONTENT;
            itemVo.comment_num = commentNum;

            TextVo prizeNum = new TextVo();
            prizeNum.color = "#666666";
            prizeNum.size = 12;
            prizeNum.title = "赞666";
            prizeNum.max_line = 1;
            prizeNum.text_bg = "#00000000";
            prizeNum.text_height = WindowManager.LayoutParams.WRAP_CONTENT;
            prizeNum.text_width = WindowManager.LayoutParams.WRAP_CONTENT;
            itemVo.prize_num = prizeNum;

            // Creates three icon objects with the same address and a size of 50. They are separate
            // instances, so changing one does not change the others. They are attached only after
            // all three are built.
            ImageVo viewIcon = new ImageVo();
            viewIcon.has_ring = false;
            viewIcon.is_circle = false;
            viewIcon.img_url = "http://ico.ooopic.com/ajax/iconpng/?id=151847.png";
            viewIcon.img_height = 50;
            viewIcon.img_width = 50;

            ImageVo prizeIcon = new ImageVo();
            prizeIcon.has_ring = false;
            prizeIcon.is_circle = false;
            prizeIcon.img_url = "http://ico.ooopic.com/ajax/iconpng/?id=151847.png";
            prizeIcon.img_height = 50;
            prizeIcon.img_width = 50;

            ImageVo commentIcon = new ImageVo();
            commentIcon.has_ring = false;
            commentIcon.is_circle = false;
            commentIcon.img_url = "http://ico.ooopic.com/ajax/iconpng/?id=151847.png";
            commentIcon.img_height = 50;
            commentIcon.img_width = 50;

            // The icons are assigned as view, prize and comment in that order, which matches the
            // order of the counter texts above.
            itemVo.view_icon = viewIcon;
            itemVo.prize_icon = prizeIcon;
            itemVo.comment_icon = commentIcon;

            list.add(itemVo);
        }
        return list;
    }


    /**
     * Returns twenty food cards that share one rounded-corner cover (all four values 10, height
     * 400) and a white one-line title on a transparent strip. The index is appended to the title,
     * so item 0 and item 19 can be told apart.
     */
    public static List<FoodsItemVo> mockFoods1Data() {
        List<FoodsItemVo> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            FoodsItemVo itemVo = new FoodsItemVo();
            // A brownish background colour set on every item; the title colour is white, so it
            // relies on this background or the cover for contrast.
            itemVo.item_bg = "#94865A";
            itemVo.item_height = WindowManager.LayoutParams.WRAP_CONTENT;
            itemVo.item_width = WindowManager.LayoutParams.WRAP_CONTENT;
            itemVo.viewType = 0;
            ImageVo cover = new ImageVo();
            cover.has_ring = false;
            cover.is_circle = false;
            cover.bottom_left = 10;
            cover.bottom_right = 10;
            cover.top_left = 10;
            cover.top_right = 10;
            cover.img_url = "http://gtb.baidu.com/HttpService/get?p=dHlwZT1pbWFnZS9qcGVnJm49dmlzJnQ9YWRpbWcmYz10YjppZyZyPTQxMzAzNjU0NjQsMTgyOTI5NjE1NwAAAA==";
            cover.img_height = 400;
            cover.img_width = WindowManager.LayoutParams.MATCH_PARENT;
            itemVo.cover = cover;

            TextVo textVo = new TextVo();
            textVo.color = "#ffffff";
            textVo.size = 16;
            textVo.title = "甜品西餐" + i;
            textVo.max_line = 1;
            textVo.text_bg = "#00000000";
            textVo.text_height = 90;
            textVo.text_width = WindowManager.LayoutParams.MATCH_PARENT;
            itemVo.title = textVo;

            list.add(itemVo);
        }
        return list;
    }


    /**
     * Returns twenty food cards with a 300-high cover and no corner values. Every card has the
     * same title because the string contains no index.
     */
    public static List<FoodsItemVo> mockFoods2Data() {
        List<FoodsItemVo> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            FoodsItemVo itemVo = new FoodsItemVo();
            itemVo.item_bg = "#F9F9F9";
            itemVo.item_height = WindowManager.LayoutParams.WRAP_CONTENT;
            itemVo.item_width = WindowManager.LayoutParams.WRAP_CONTENT;
            itemVo.viewType = 0;
            ImageVo cover = new ImageVo();
            cover.has_ring = false;
            cover.is_circle = false;
            cover.img_url = "http://gtb.baidu.com/HttpService/get?p=dHlwZT1pbWFnZS9qcGVnJm49dmlzJnQ9YWRpbWcmYz10YjppZyZyPTQxMzAzNjU0NjQsMTgyOTI5NjE1NwAAAA==";
            cover.img_height = 300;
            cover.img_width = WindowManager.LayoutParams.MATCH_PARENT;
            itemVo.cover = cover;

            TextVo textVo = new TextVo();
            textVo.color = "#666666";
            textVo.size = 16;
            // The title is a fixed literal and is not derived from the loop index, so all twenty
            // items show identical text.
            textVo.title = "活动时间:2012-12-22~2012-22-13";
            textVo.max_line = 1;
            textVo.text_bg = "#00000000";
            textVo.text_height = 90;
            textVo.text_width = WindowManager.LayoutParams.MATCH_PARENT;
            itemVo.title = textVo;

            list.add(itemVo);
        }
        return list;
    }


    /**
     * Builds and returns a new six-title tab layout on every call. The local variable named
     * tabLayout hides the field of the same name, so the field's eight-title layout, getTabLayout
     * and getMainUIApi are not affected.
     */
    public TabLayoutVo getTestTabLayout() {
        TabLayoutVo tabLayout = new TabLayoutVo();
        tabLayout.setTab_bg_color("#3F51B5");
        tabLayout.setTab_bottom_line_color("#000000");
        List<TextVo> textVos = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            TextVo title = new TextVo();
            title.color = "#000000";
            title.select_color = "#ffffff";
            // Numbering starts at 1, as in initData, so the six titles run from "第1栏" to "第6栏".
            title.title = "第" + (i + 1) + "栏";
            title.size = 14;
            textVos.add(title);
        }
        tabLayout.setTab_titles(textVos);
        return tabLayout;
    }


    /**
     * Returns twenty full-width chat rows. Each row has a circular 200 by 200 left image that
     * rotates by i % 5, and a circular 100 by 100 right image that always uses the default
     * address. It also has three numbered subtitles, two count texts, a timestamp and two small
     * icons.
     */
    public static List<ChatItemVo> mockChat1Data() {
        List<ChatItemVo> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            ChatItemVo itemVo = new ChatItemVo();
            itemVo.item_bg = "#ffffff";
            itemVo.item_height = WindowManager.LayoutParams.WRAP_CONTENT;
            itemVo.item_width = WindowManager.LayoutParams.MATCH_PARENT;
            itemVo.viewType = 0;
            ImageVo left = new ImageVo();
            left.has_ring = false;
            left.is_circle = true;
            left.img_url = "http://img4.imgtn.bdimg.com/it/u=3525115493,1940392581&fm=15&gp=0.jpg";
            if (i % 5 == 1) {
                left.img_url = "http://img1.imgtn.bdimg.com/it/u=3266892340,297660273&fm=21&gp=0.jpg";
            } else if (i % 5 == 2) {
                left.img_url = "http://img0.imgtn.bdimg.com/it/u=1022985693,2008939071&fm=21&gp=0.jpg";
            } else if (i % 5 == 3) {
                left.img_url = "http://gtb.baidu.com/HttpService/get?p=dHlwZT1pbWFnZS9qcGVnJm49dmlzJnQ9YWRpbWcmYz10YjppZyZyPTQxMzAzNjU0NjQsMTgyOTI5NjE1NwAAAA==";
            } else if (i % 5 == 4) {
                left.img_url = "http://img3.imgtn.bdimg.com/it/u=3570872376,1347639553&fm=11&gp=0.jpg";
            }
            left.img_height = 200;
            left.img_width = 200;
            itemVo.iv_left = left;

            ImageVo right = new ImageVo();
            right.has_ring = false;
            right.is_circle = true;
            right.img_url = "http://img4.imgtn.bdimg.com/it/u=3525115493,1940392581&fm=15&gp=0.jpg";
            right.img_height = 100;
            right.img_width = 100;
            // The right image is set directly with no index check, so all twenty rows share the
            // same right-hand picture.
            itemVo.iv_right = right;

            TextVo subtitle1 = new TextVo();
            subtitle1.color = "#A24646";
            subtitle1.size = 18;
            // The subtitle text embeds the raw index i, so the first row reads with 0 rather than
            // 1, unlike the tab titles.
            subtitle1.title = "第" + i + "个subtitle1";
            itemVo.tv_subtitle1 = subtitle1;

            TextVo subtitle2 = new TextVo();
            subtitle2.color = "#EDEDAD";
            subtitle2.size = 16;
            subtitle2.title = "第" + i + "个subtitle2";
            itemVo.tv_subtitle2 = subtitle2;

            TextVo subtitle3 = new TextVo();
            subtitle3.color = "#A68AA6";
            subtitle3.size = 16;
            subtitle3.title = "第" + i + "个subtitle3";
            itemVo.tv_subtitle3 = subtitle3;

            TextVo bottom_tv1 = new TextVo();
            bottom_tv1.color = "#DCDCDC";
            bottom_tv1.size = 12;
            // The counts use i directly: row 0 shows "0赞" and row 19 shows "19赞".
            bottom_tv1.title = i + "赞";
            itemVo.tv_bottom1 = bottom_tv1;

            TextVo bottom_tv2 = new TextVo();
            bottom_tv2.color = "#DCDCDC";
            bottom_tv2.size = 12;
            bottom_tv2.title = i + "评论";
            itemVo.tv_bottom2 = bottom_tv2;

            TextVo bottom_tv3 = new TextVo();
            bottom_tv3.color = "#DCDCDC";
            bottom_tv3.size = 12;
            // The current time in milliseconds is turned into a string and passed to
            // Utils.formatTime. The time is read again for each row, so rows in one list can
            // differ if the clock ticks during the loop, and each call to this method gives the
            // current time.
            bottom_tv3.title = Utils.formatTime(System.currentTimeMillis() + "");
            itemVo.tv_bottom3 = bottom_tv3;

            // The two bottom icons use the same address and size but are separate objects.
            ImageVo bottom_iv1 = new ImageVo();
            bottom_iv1.img_height = 50;
            bottom_iv1.img_width = 50;
            bottom_iv1.has_ring = false;
            bottom_iv1.is_circle = false;
            bottom_iv1.img_url = "http://img3.imgtn.bdimg.com/it/u=3570872376,1347639553&fm=11&gp=0.jpg";
            itemVo.iv_bottom1 = bottom_iv1;


            ImageVo bottom_iv2 = new ImageVo();
            bottom_iv2.img_height = 50;
            bottom_iv2.img_width = 50;
            bottom_iv2.has_ring = false;
            bottom_iv2.is_circle = false;
            bottom_iv2.img_url = "http://img3.imgtn.bdimg.com/it/u=3570872376,1347639553&fm=11&gp=0.jpg";
            itemVo.iv_bottom2 = bottom_iv2;

            list.add(itemVo);
        }
        return list;
    }

    /**
     * Returns twenty 400-high, full-width chat cards. A full-width 400-high image fills the whole
     * card through iv_item_bg, and a centred line and two counters with icons sit over it.
     */
    public static List<ChatItemVo> mockChat2Data() {
        List<ChatItemVo> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            ChatItemVo itemVo = new ChatItemVo();
            itemVo.item_bg = "#ffffff";
            itemVo.item_height = 400;
            itemVo.item_width = WindowManager.LayoutParams.MATCH_PARENT;
            itemVo.viewType = 0;
            ImageVo cover = new ImageVo();
            cover.has_ring = false;
            cover.is_circle = false;
            // The image height equals item_height, both 400, so the image covers the full card
            // height.
            cover.img_height = 400;
            cover.img_width = WindowManager.LayoutParams.MATCH_PARENT;
            cover.img_url = "http://img4.imgtn.bdimg.com/it/u=3525115493,1940392581&fm=15&gp=0.jpg";
            if (i % 5 == 1) {
                cover.img_url = "http://img1.imgtn.bdimg.com/it/u=3266892340,297660273&fm=21&gp=0.jpg";
            } else if (i % 5 == 2) {
                cover.img_url = "http://img0.imgtn.bdimg.com/it/u=1022985693,2008939071&fm=21&gp=0.jpg";
            } else if (i % 5 == 3) {
                cover.img_url = "http://gtb.baidu.com/HttpService/get?p=dHlwZT1pbWFnZS9qcGVnJm49dmlzJnQ9YWRpbWcmYz10YjppZyZyPTQxMzAzNjU0NjQsMTgyOTI5NjE1NwAAAA==";
            } else if (i % 5 == 4) {
                cover.img_url = "http://img3.imgtn.bdimg.com/it/u=3570872376,1347639553&fm=11&gp=0.jpg";
            }
            itemVo.iv_item_bg = cover;

            TextVo cover_center_tv1 = new TextVo();
            cover_center_tv1.color = "#DCDCDC";
            cover_center_tv1.size = 12;
            // The centre text uses the raw index; for example, row 4 reads "第4条".
            cover_center_tv1.title = "第" + i + "条";
            itemVo.tv_cover_center = cover_center_tv1;

            TextVo cover_bottom_tv1 = new TextVo();
            cover_bottom_tv1.color = "#DCDCDC";
            cover_bottom_tv1.size = 12;
            // Counter texts use i directly, as in mockChat1Data, so counts run 0 to 19.
            cover_bottom_tv1.title = i + "赞";
            itemVo.tv_cover_bottom1 = cover_bottom_tv1;

            TextVo cover_bottom_tv2 = new TextVo();
            cover_bottom_tv2.color = "#DCDCDC";
            cover_bottom_tv2.size = 12;
            cover_bottom_tv2.title = i + "评论";
            itemVo.tv_cover_bottom2 = cover_bottom_tv2;

            // The two bottom icons are separate objects with the same address and a size of 50.
            ImageVo cover_bottom_iv1 = new ImageVo();
            cover_bottom_iv1.img_height = 50;
            cover_bottom_iv1.img_width = 50;
            cover_bottom_iv1.has_ring = false;
            cover_bottom_iv1.is_circle = false;
            cover_bottom_iv1.img_url = "http://img3.imgtn.bdimg.com/it/u=3570872376,1347639553&fm=11&gp=0.jpg";
            itemVo.iv_cover_bottom1 = cover_bottom_iv1;


            ImageVo cover_bottom_iv2 = new ImageVo();
            cover_bottom_iv2.img_height = 50;
            cover_bottom_iv2.img_width = 50;
            cover_bottom_iv2.has_ring = false;
            cover_bottom_iv2.is_circle = false;
            cover_bottom_iv2.img_url = "http://img3.imgtn.bdimg.com/it/u=3570872376,1347639553&fm=11&gp=0.jpg";
            itemVo.iv_cover_bottom2 = cover_bottom_iv2;

            list.add(itemVo);
        }
        return list;
    }

    /**
     * Returns twenty 400-high shopping rows. Each has a 200-wide, 300-high left image that rotates
     * by index, a fixed 100 by 100 overlay image, a title of up to two lines and two price texts.
     */
    public static List<ShoppingItemVo> mockShopping1Data() {
        List<ShoppingItemVo> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            ShoppingItemVo itemVo = new ShoppingItemVo();
            itemVo.item_bg = "#ffffff";
            itemVo.item_height = 400;
            itemVo.item_width = WindowManager.LayoutParams.MATCH_PARENT;
            itemVo.viewType = 0;
            ImageVo left = new ImageVo();
            left.has_ring = false;
            left.is_circle = false;
            left.img_url = "http://img4.imgtn.bdimg.com/it/u=3525115493,1940392581&fm=15&gp=0.jpg";
            if (i % 5 == 1) {
                left.img_url = "http://img1.imgtn.bdimg.com/it/u=3266892340,297660273&fm=21&gp=0.jpg";
            } else if (i % 5 == 2) {
                left.img_url = "http://img0.imgtn.bdimg.com/it/u=1022985693,2008939071&fm=21&gp=0.jpg";
            } else if (i % 5 == 3) {
                left.img_url = "http://gtb.baidu.com/HttpService/get?p=dHlwZT1pbWFnZS9qcGVnJm49dmlzJnQ9YWRpbWcmYz10YjppZyZyPTQxMzAzNjU0NjQsMTgyOTI5NjE1NwAAAA==";
            } else if (i % 5 == 4) {
                left.img_url = "http://img3.imgtn.bdimg.com/it/u=3570872376,1347639553&fm=11&gp=0.jpg";
            }
            left.img_height = 300;
            left.img_width = 200;
            itemVo.iv_left = left;

            ImageVo iv_lt = new ImageVo();
            iv_lt.has_ring = false;
            iv_lt.is_circle = false;
            iv_lt.img_url = "http://img4.imgtn.bdimg.com/it/u=3525115493,1940392581&fm=15&gp=0.jpg";
            iv_lt.img_height = 100;
            iv_lt.img_width = 100;
            // The overlay uses the default address for every row and does not follow the index
            // rotation.
            itemVo.iv_cover_lt = iv_lt;

            TextVo subtitle1 = new TextVo();
            subtitle1.color = "#000000";
            subtitle1.size = 18;
            // Only this subtitle sets max_line, here to 2; the price lines leave it at TextVo's
            // starting value.
            subtitle1.max_line = 2;
            subtitle1.title = "第" + i + "个subtitle1";
            itemVo.tv_subtitle1 = subtitle1;

            TextVo subtitle2 = new TextVo();
            subtitle2.color = "#E66176";
            subtitle2.size = 16;
            // Two prices one unit apart: subtitle2 uses i and subtitle3 uses i + 1. For example, i
            // = 3 gives "¥3.00" and "¥4.00", and i = 19 gives "¥19.00" and "¥20.00".
            subtitle2.title = "¥" + i + ".00";
            itemVo.tv_subtitle2 = subtitle2;

            TextVo subtitle3 = new TextVo();
            subtitle3.color = "#D4D4D4";
            subtitle3.size = 16;
            subtitle3.title = "¥" + (i + 1) + ".00";
            itemVo.tv_subtitle3 = subtitle3;

            list.add(itemVo);
        }
        return list;
    }

    /**
     * Returns twenty full-width, content-height shopping cards. Each has a 300-high background
     * image that rotates by index, a caption strip laid over it and two bottom lines for price and
     * days left.
     */
    public static List<ShoppingItemVo> mockShopping2Data() {
        List<ShoppingItemVo> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            ShoppingItemVo itemVo = new ShoppingItemVo();
            itemVo.item_bg = "#ffffff";
            itemVo.item_height = WindowManager.LayoutParams.WRAP_CONTENT;
            itemVo.item_width = WindowManager.LayoutParams.MATCH_PARENT;
            itemVo.viewType = 0;
            ImageVo iv_bg = new ImageVo();
            iv_bg.has_ring = false;
            iv_bg.is_circle = false;
            iv_bg.img_url = "http://img4.imgtn.bdimg.com/it/u=3525115493,1940392581&fm=15&gp=0.jpg";
            if (i % 5 == 1) {
                iv_bg.img_url = "http://img1.imgtn.bdimg.com/it/u=3266892340,297660273&fm=21&gp=0.jpg";
            } else if (i % 5 == 2) {
                iv_bg.img_url = "http://img0.imgtn.bdimg.com/it/u=1022985693,2008939071&fm=21&gp=0.jpg";
            } else if (i % 5 == 3) {
                iv_bg.img_url = "http://gtb.baidu.com/HttpService/get?p=dHlwZT1pbWFnZS9qcGVnJm49dmlzJnQ9YWRpbWcmYz10YjppZyZyPTQxMzAzNjU0NjQsMTgyOTI5NjE1NwAAAA==";
            } else if (i % 5 == 4) {
                iv_bg.img_url = "http://img3.imgtn.bdimg.com/it/u=3570872376,1347639553&fm=11&gp=0.jpg";
            }
            iv_bg.img_height = 300;
            iv_bg.img_width = WindowManager.LayoutParams.MATCH_PARENT;
            itemVo.iv_item_bg = iv_bg;

            TextVo tv_cover_bottom = new TextVo();
            tv_cover_bottom.color = "#ffffff";
            tv_cover_bottom.size = 18;
            // An ARGB colour with alpha 0x88 over black, giving a slightly more than half-opaque
            // strip behind the white caption.
            tv_cover_bottom.text_bg = "#88000000";
            tv_cover_bottom.title = "第" + i + "个tv_cover_bottom";
            tv_cover_bottom.text_height = WindowManager.LayoutParams.WRAP_CONTENT;
            tv_cover_bottom.text_width = WindowManager.LayoutParams.MATCH_PARENT;
            itemVo.tv_cover_bottom = tv_cover_bottom;

            TextVo tv_bottom1 = new TextVo();
            tv_bottom1.color = "#000000";
            tv_bottom1.size = 16;
            // The price carries an inline font tag. For example, i = 5 gives "¥5.00<font
            // color=#999999>元</font>". The tag shows as literal characters unless the view that
            // displays it parses HTML.
            tv_bottom1.title = "¥" + i + ".00<font color=#999999>元</font>";
            itemVo.tv_bottom1 = tv_bottom1;

            TextVo tv_bottom2 = new TextVo();
            tv_bottom2.color = "#D4D4D4";
            tv_bottom2.size = 14;
            // The day count uses i directly, so the first card shows 0 days.
            tv_bottom2.title = "剩" + i + "天";
            itemVo.tv_bottom2 = tv_bottom2;

            list.add(itemVo);
        }
        return list;
    }

    /**
     * Returns twenty cards with a rounded 400-high background that rotates by index, a fixed 100
     * by 100 overlay, a caption strip and three bottom lines: a numbered name, a price from i and
     * a buyer count from i.
     */
    public static List<ShoppingItemVo> mockShopping3Data() {
        List<ShoppingItemVo> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            ShoppingItemVo itemVo = new ShoppingItemVo();
            itemVo.item_bg = "#ffffff";
            itemVo.item_height = WindowManager.LayoutParams.WRAP_CONTENT;
            itemVo.item_width = WindowManager.LayoutParams.MATCH_PARENT;
            itemVo.viewType = 0;
            ImageVo iv_bg = new ImageVo();
            iv_bg.has_ring = false;
            iv_bg.is_circle = false;
            iv_bg.bottom_left = 10;
            iv_bg.bottom_right = 10;
            iv_bg.top_left = 10;
            iv_bg.top_right = 10;
            iv_bg.img_url = "http://img4.imgtn.bdimg.com/it/u=3525115493,1940392581&fm=15&gp=0.jpg";
            if (i % 5 == 1) {
                iv_bg.img_url = "http://img1.imgtn.bdimg.com/it/u=3266892340,297660273&fm=21&gp=0.jpg";
            } else if (i % 5 == 2) {
                iv_bg.img_url = "http://img0.imgtn.bdimg.com/it/u=1022985693,2008939071&fm=21&gp=0.jpg";
            } else if (i % 5 == 3) {
                iv_bg.img_url = "http://gtb.baidu.com/HttpService/get?p=dHlwZT1pbWFnZS9qcGVnJm49dmlzJnQ9YWRpbWcmYz10YjppZyZyPTQxMzAzNjU0NjQsMTgyOTI5NjE1NwAAAA==";
            } else if (i % 5 == 4) {
                iv_bg.img_url = "http://img3.imgtn.bdimg.com/it/u=3570872376,1347639553&fm=11&gp=0.jpg";
            }
            iv_bg.img_height = 400;
            iv_bg.img_width = WindowManager.LayoutParams.MATCH_PARENT;
            // All four corner values of the background are 10, unlike mockShopping2Data, whose
            // background sets none.
            itemVo.iv_item_bg = iv_bg;

            ImageVo iv_lt = new ImageVo();
            iv_lt.has_ring = false;
            iv_lt.is_circle = false;
            iv_lt.img_url = "http://img4.imgtn.bdimg.com/it/u=3525115493,1940392581&fm=15&gp=0.jpg";
            iv_lt.img_height = 100;
            iv_lt.img_width = 100;
            itemVo.iv_cover_lt = iv_lt;

            // Unlike mockShopping2Data, this caption sets no text_height or text_width, so both
            // keep TextVo's starting values.
            TextVo tv_cover_bottom = new TextVo();
            tv_cover_bottom.color = "#ffffff";
            tv_cover_bottom.size = 18;
            tv_cover_bottom.text_bg = "#88000000";
            tv_cover_bottom.title = "第" + i + "个tv_cover_bottom";
            itemVo.tv_cover_bottom = tv_cover_bottom;

            TextVo tv_bottom1 = new TextVo();
            tv_bottom1.color = "#000000";
            tv_bottom1.size = 16;
            tv_bottom1.title = "第" + i + "个商品";
            itemVo.tv_bottom1 = tv_bottom1;

            TextVo tv_bottom2 = new TextVo();
            tv_bottom2.color = "#F89DB9";
            tv_bottom2.size = 14;
            // The price uses i with no offset, so item 0 shows "¥0.00" and item 19 shows "¥19.00".
            tv_bottom2.title = "¥" + i + ".00";
            itemVo.tv_bottom2 = tv_bottom2;

            TextVo tv_bottom3 = new TextVo();
            tv_bottom3.color = "#D4D4D4";
            tv_bottom3.size = 14;
            // The buyer count also comes from i; for example, item 8 shows "8人买过".
            tv_bottom3.title = i + "人买过";
            itemVo.tv_bottom3 = tv_bottom3;

            list.add(itemVo);
        }
        return list;
    }


}

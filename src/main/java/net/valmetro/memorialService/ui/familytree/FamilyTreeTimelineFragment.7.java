package net.valmetro.memorialService.ui.familytree;

import androidx.fragment.app.Fragment;
import net.obdefen.util.widget.MyDialogFragment;

/**
 * Apart from being a Fragment, this class also runs as a Runnable and receives MyDialogFragment
 * callbacks. The era conversion below reads no fields, so its result depends only on its three
 * arguments.
 */
public class FamilyTreeTimelineFragment extends Fragment
        implements Runnable, MyDialogFragment.Callback {
    /**
     * Converts a Gregorian year, month and day into "era,year" (e.g. "令和,1").
     * Returns an empty string when no era matches.
     */
    String greToJpn2(int greY, int greM, int greD) {
        // 西暦から元号への換算
        String retStr = "";
        // Packs the date into one yyyymmdd number so the modern era boundaries can be compared as
        // plain integers. For example, 2019, 5, 1 gives 20190501. The ordering only holds while
        // month is 1 to 12 and day is 1 to 31; a larger field carries into the next one. greY must
        // stay at or below 214748, or the product no longer fits in an int. This value is
        // consulted only from 1868 on; every earlier branch ignores month and day.
        int date2 = greY * 10000 + greM * 100 + greD;

        // Each pre-1868 range is lower-exclusive and upper-inclusive, and each one starts exactly
        // where the previous one ends. Every year from 71 to 1867 therefore matches exactly one
        // branch. A year of 70 or less, including zero and negative years, falls through every
        // branch and returns the empty string. Changing a boundary means moving both the upper
        // bound of one range and the lower bound of the next. Otherwise a year is skipped, or it
        // is claimed by whichever overlapping branch comes first.
        if (greY > 70 && greY <= 130) {
            // The era year is the Gregorian year minus the range's exclusive lower bound, so the
            // first year of every range comes out as 1. Here 71 gives "景行,1" and 130 gives
            // "景行,60".
            retStr = "景行," + (greY - 70);
        } else if (greY > 130 && greY <= 191) {
            retStr = "成務," + (greY - 130);
        } else if (greY > 191 && greY <= 200) {
            retStr = "仲哀," + (greY - 191);
        }
        // 神功
        else if (greY > 200 && greY <= 269) {
            retStr = "神功," + (greY - 200);
        }
        // 応神
        else if (greY > 269 && greY <= 312) {
            retStr = "応神," + (greY - 269);
        }
        // 仁徳
        else if (greY > 312 && greY <= 399) {
            retStr = "仁徳," + (greY - 312);
        }
        // 履中
        else if (greY > 399 && greY <= 405) {
            retStr = "履中," + (greY - 399);
        }
        // 反正
        else if (greY > 405 && greY <= 411) {
            retStr = "反正," + (greY - 405);
        }
        // 允恭
        else if (greY > 411 && greY <= 453) {
            retStr = "允恭," + (greY - 411);
        }
        // 安康
        else if (greY > 453 && greY <= 456) {
            retStr = "安康," + (greY - 453);
        }
        // 雄略
        else if (greY > 456 && greY <= 479) {
            retStr = "雄略," + (greY - 456);
        }
        // 清寧
        else if (greY > 479 && greY <= 484) {
            retStr = "清寧," + (greY - 479);
        }
        // 顕宗
        else if (greY > 484 && greY <= 487) {
            retStr = "顕宗," + (greY - 484);
        }
        // 仁賢
        else if (greY > 487 && greY <= 498) {
            retStr = "仁賢," + (greY - 487);
        }
        // 武烈
        else if (greY > 498 && greY <= 506) {
            retStr = "武烈," + (greY - 498);
        }
        // 継体
        else if (greY > 506 && greY <= 533) {
            retStr = "継体," + (greY - 506);
        }
        // 安閑
        else if (greY > 533 && greY <= 535) {
            retStr = "安閑," + (greY - 533);
        }
        // 宣化
        else if (greY > 535 && greY <= 539) {
            retStr = "宣化," + (greY - 535);
        }
        // 欽明
        else if (greY > 539 && greY <= 571) {
            retStr = "欽明," + (greY - 539);
        }
        // 敏達
        else if (greY > 571 && greY <= 585) {
            retStr = "敏達," + (greY - 571);
        }
        // 用明
        else if (greY > 585 && greY <= 587) {
            retStr = "用明," + (greY - 585);
        }
        // 崇峻
        else if (greY > 587 && greY <= 592) {
            retStr = "崇峻," + (greY - 587);
        }
        // 推古
        else if (greY > 592 && greY <= 628) {
            retStr = "推古," + (greY - 592);
        }
        // 舒明
        else if (greY > 628 && greY <= 641) {
            retStr = "舒明," + (greY - 628);
        }
        // 皇極
        else if (greY > 641 && greY <= 644) {
            retStr = "皇極," + (greY - 641);
        }
        // 大化
        else if (greY > 644 && greY <= 649) {
            // Only the year is tested, so a year in which the era changed maps entirely to the
            // later era, whatever the month and day. Here 645 gives "大化,1", and 644 stays "皇極,3".
            retStr = "大化," + (greY - 644);
        }
        // 白雉
        else if (greY > 649 && greY <= 654) {
            retStr = "白雉," + (greY - 649);
        }
        // 斉明
        else if (greY > 654 && greY <= 661) {
            retStr = "斉明," + (greY - 654);
        }
        // 天智
        else if (greY > 661 && greY <= 671) {
            retStr = "天智," + (greY - 661);
        }
        // 天武
        else if (greY > 671 && greY <= 685) {
            retStr = "天武," + (greY - 671);
        }
        // 朱鳥
        else if (greY > 685 && greY <= 686) {
            // This range covers a single year, so only 686 matches, and it gives "朱鳥,1".
            retStr = "朱鳥," + (greY - 685);
        }
        // 持統
        else if (greY > 686 && greY <= 696) {
            retStr = "持統," + (greY - 686);
        }
        // 文武
        else if (greY > 696 && greY <= 700) {
            retStr = "文武," + (greY - 696);
        }
        // 大宝
        else if (greY > 700 && greY <= 703) {
            retStr = "大宝," + (greY - 700);
        }
        // 慶雲
        else if (greY > 703 && greY <= 707) {
            retStr = "慶雲," + (greY - 703);
        }
        // 和銅
        else if (greY > 707 && greY <= 714) {
            retStr = "和銅," + (greY - 707);
        }
        // 霊亀
        else if (greY > 714 && greY <= 716) {
            retStr = "霊亀," + (greY - 714);
        }
        // 養老
        else if (greY > 716 && greY <= 723) {
            retStr = "養老," + (greY - 716);
        }
        // 神亀
        else if (greY > 723 && greY <= 728) {
            retStr = "神亀," + (greY - 723);
        }
        // 天平
        else if (greY > 728 && greY <= 748) {
            retStr = "天平," + (greY - 728);
        }
        // 天平勝宝
        else if (greY > 748 && greY <= 756) {
            retStr = "天平勝宝," + (greY - 748);
        }
        // 天平宝字
        else if (greY > 756 && greY <= 764) {
            retStr = "天平宝字," + (greY - 756);
        }
        // 天平神護
        else if (greY > 764 && greY <= 766) {
            retStr = "天平神護," + (greY - 764);
        }
        // 神護景雲
        else if (greY > 766 && greY <= 769) {
            retStr = "神護景雲," + (greY - 766);
        }
        // 宝亀
        else if (greY > 769 && greY <= 780) {
            retStr = "宝亀," + (greY - 769);
        }
        // 天応
        else if (greY > 780 && greY <= 781) {
            retStr = "天応," + (greY - 780);
        }
        // 延暦
        else if (greY > 781 && greY <= 805) {
            retStr = "延暦," + (greY - 781);
        }
        // 大同
        else if (greY > 805 && greY <= 809) {
            retStr = "大同," + (greY - 805);
        }
        // 弘仁
        else if (greY > 809 && greY <= 823) {
            retStr = "弘仁," + (greY - 809);
        }
        // 天長
        else if (greY > 823 && greY <= 833) {
            retStr = "天長," + (greY - 823);
        }
        // 承和
        else if (greY > 833 && greY <= 847) {
            retStr = "承和," + (greY - 833);
        }
        // 嘉祥
        else if (greY > 847 && greY <= 850) {
            retStr = "嘉祥," + (greY - 847);
        }
        // 仁寿
        else if (greY > 850 && greY <= 853) {
            retStr = "仁寿," + (greY - 850);
        }
        // 斉衡
        else if (greY > 853 && greY <= 856) {
            retStr = "斉衡," + (greY - 853);
        }
        // 天安
        else if (greY > 856 && greY <= 858) {
            retStr = "天安," + (greY - 856);
        }
        // 貞観
        else if (greY > 858 && greY <= 876) {
            retStr = "貞観," + (greY - 858);
        }
        // 元慶
        else if (greY > 876 && greY <= 884) {
            retStr = "元慶," + (greY - 876);
        }
        // 仁和
        else if (greY > 884 && greY <= 888) {
            retStr = "仁和," + (greY - 884);
        }
        // 寛平
        else if (greY > 888 && greY <= 897) {
            retStr = "寛平," + (greY - 888);
        }
        // 昌泰
        else if (greY > 897 && greY <= 900) {
            retStr = "昌泰," + (greY - 897);
        }
        // 延喜
        else if (greY > 900 && greY <= 922) {
            retStr = "延喜," + (greY - 900);
        }
        // 延長
        else if (greY > 922 && greY <= 930) {
            retStr = "延長," + (greY - 922);
        }
        // 承平
        else if (greY > 930 && greY <= 937) {
            retStr = "承平," + (greY - 930);
        }
        // 天慶
        else if (greY > 937 && greY <= 946) {
            retStr = "天慶," + (greY - 937);
        }
        // 天暦
        else if (greY > 946 && greY <= 956) {
            retStr = "天暦," + (greY - 946);
        }
        // 天徳
        else if (greY > 956 && greY <= 960) {
            retStr = "天徳," + (greY - 956);
        }
        // 応和
        else if (greY > 960 && greY <= 963) {
            retStr = "応和," + (greY - 960);
        }
        // 康保
        else if (greY > 963 && greY <= 967) {
            retStr = "康保," + (greY - 963);
        }
        // 安和
        else if (greY > 967 && greY <= 969) {
            retStr = "安和," + (greY - 967);
        }
        // 天禄
        else if (greY > 969 && greY <= 972) {
            retStr = "天禄," + (greY - 969);
        }
        // 天延
        else if (greY > 972 && greY <= 975) {
            retStr = "天延," + (greY - 972);
        }
        // 貞元
        else if (greY > 975 && greY <= 977) {
            retStr = "貞元," + (greY - 975);
        }
        // 天元
        else if (greY > 977 && greY <= 982) {
            retStr = "天元," + (greY - 977);
        }
        // 永観
        else if (greY > 982 && greY <= 984) {
            retStr = "永観," + (greY - 982);
        }
        // 寛和
        else if (greY > 984 && greY <= 986) {
            retStr = "寛和," + (greY - 984);
        }
        // 永延
        else if (greY > 986 && greY <= 988) {
            retStr = "永延," + (greY - 986);
        }
        // 永祚
        else if (greY > 988 && greY <= 989) {
            retStr = "永祚," + (greY - 988);
        }
        // 正暦
        else if (greY > 989 && greY <= 994) {
            retStr = "正暦," + (greY - 989);
        }
        // 長徳
        else if (greY > 994 && greY <= 998) {
            retStr = "長徳," + (greY - 994);
        }
        // 長保
        else if (greY > 998 && greY <= 1003) {
            retStr = "長保," + (greY - 998);
        }
        // 寛弘
        else if (greY > 1003 && greY <= 1011) {
            retStr = "寛弘," + (greY - 1003);
        }
        // 長和
        else if (greY > 1011 && greY <= 1016) {
            retStr = "長和," + (greY - 1011);
        }
        // 寛仁
        else if (greY > 1016 && greY <= 1020) {
            retStr = "寛仁," + (greY - 1016);
        }
        // 治安
        else if (greY > 1020 && greY <= 1023) {
            retStr = "治安," + (greY - 1020);
        }
        // 万寿
        else if (greY > 1023 && greY <= 1027) {
            retStr = "万寿," + (greY - 1023);
        }
        // 長元
        else if (greY > 1027 && greY <= 1036) {
            retStr = "長元," + (greY - 1027);
        }
        // 長暦
        else if (greY > 1036 && greY <= 1039) {
            retStr = "長暦," + (greY - 1036);
        }
        // 長久
        else if (greY > 1039 && greY <= 1043) {
            retStr = "長久," + (greY - 1039);
        }
        // 寛徳
        else if (greY > 1043 && greY <= 1045) {
            retStr = "寛徳," + (greY - 1043);
        }
        // 永承
        else if (greY > 1045 && greY <= 1052) {
            retStr = "永承," + (greY - 1045);
        }
        // 天喜
        else if (greY > 1052 && greY <= 1057) {
            retStr = "天喜," + (greY - 1052);
        }
        // 康平
        else if (greY > 1057 && greY <= 1064) {
            retStr = "康平," + (greY - 1057);
        }
        // 治暦
        else if (greY > 1064 && greY <= 1068) {
            retStr = "治暦," + (greY - 1064);
        }
        // 延久
        else if (greY > 1068 && greY <= 1073) {
            retStr = "延久," + (greY - 1068);
        }
        // 承保
        else if (greY > 1073 && greY <= 1076) {
            retStr = "承保," + (greY - 1073);
        }
        // 承暦
        else if (greY > 1076 && greY <= 1080) {
            retStr = "承暦," + (greY - 1076);
        }
        // 永保
        else if (greY > 1080 && greY <= 1083) {
            retStr = "永保," + (greY - 1080);
        }
        // 応徳
        else if (greY > 1083 && greY <= 1086) {
            retStr = "応徳," + (greY - 1083);
        }
        // 寛治
        else if (greY > 1086 && greY <= 1093) {
            retStr = "寛治," + (greY - 1086);
        }
        // 嘉保
        else if (greY > 1093 && greY <= 1095) {
            retStr = "嘉保," + (greY - 1093);
        }
        // 永長
        else if (greY > 1095 && greY <= 1096) {
            retStr = "永長," + (greY - 1095);
        }
        // 承徳
        else if (greY > 1096 && greY <= 1098) {
            retStr = "承徳," + (greY - 1096);
        }
        // 康和
        else if (greY > 1098 && greY <= 1103) {
            retStr = "康和," + (greY - 1098);
        }
        // 長治
        else if (greY > 1103 && greY <= 1105) {
            retStr = "長治," + (greY - 1103);
        }
        // 嘉承
        else if (greY > 1105 && greY <= 1107) {
            retStr = "嘉承," + (greY - 1105);
        }
        // 天仁
        else if (greY > 1107 && greY <= 1109) {
            retStr = "天仁," + (greY - 1107);
        }
        // 天永
        else if (greY > 1109 && greY <= 1112) {
            retStr = "天永," + (greY - 1109);
        }
        // 永久
        else if (greY > 1112 && greY <= 1117) {
            retStr = "永久," + (greY - 1112);
        }
        // 元永
        else if (greY > 1117 && greY <= 1119) {
            retStr = "元永," + (greY - 1117);
        }
        // 保安
        else if (greY > 1119 && greY <= 1123) {
            retStr = "保安," + (greY - 1119);
        }
        // 天治
        else if (greY > 1123 && greY <= 1125) {
            retStr = "天治," + (greY - 1123);
        }
        // 大治
        else if (greY > 1125 && greY <= 1130) {
            retStr = "大治," + (greY - 1125);
        }
        // 天承
        else if (greY > 1130 && greY <= 1131) {
            retStr = "天承," + (greY - 1130);
        }
        // 長承
        else if (greY > 1131 && greY <= 1134) {
            retStr = "長承," + (greY - 1131);
        }
        // 保延
        else if (greY > 1134 && greY <= 1140) {
            retStr = "保延," + (greY - 1134);
        }
        // 永治
        else if (greY > 1140 && greY <= 1141) {
            retStr = "永治," + (greY - 1140);
        }
        // 康治
        else if (greY > 1141 && greY <= 1143) {
            retStr = "康治," + (greY - 1141);
        }
        // 天養
        else if (greY > 1143 && greY <= 1144) {
            retStr = "天養," + (greY - 1143);
        }
        // 久安
        else if (greY > 1144 && greY <= 1150) {
            retStr = "久安," + (greY - 1144);
        }
        // 仁平
        else if (greY > 1150 && greY <= 1153) {
            retStr = "仁平," + (greY - 1150);
        }
        // 久寿
        else if (greY > 1153 && greY <= 1155) {
            retStr = "久寿," + (greY - 1153);
        }
        // 保元
        else if (greY > 1155 && greY <= 1158) {
            retStr = "保元," + (greY - 1155);
        }
        // 平治
        else if (greY > 1158 && greY <= 1159) {
            retStr = "平治," + (greY - 1158);
        }
        // 永暦
        else if (greY > 1159 && greY <= 1160) {
            retStr = "永暦," + (greY - 1159);
        }
        // 応保
        else if (greY > 1160 && greY <= 1162) {
            retStr = "応保," + (greY - 1160);
        }
        // 長寛
        else if (greY > 1162 && greY <= 1164) {
            retStr = "長寛," + (greY - 1162);
        }
        // 永万
        else if (greY > 1164 && greY <= 1165) {
            retStr = "永万," + (greY - 1164);
        }
        // 仁安
        else if (greY > 1165 && greY <= 1168) {
            retStr = "仁安," + (greY - 1165);
        }
        // 嘉応
        else if (greY > 1168 && greY <= 1170) {
            retStr = "嘉応," + (greY - 1168);
        }
        // 承安
        else if (greY > 1170 && greY <= 1174) {
            retStr = "承安," + (greY - 1170);
        }
        // 安元
        else if (greY > 1174 && greY <= 1176) {
            retStr = "安元," + (greY - 1174);
        }
        // 治承
        else if (greY > 1176 && greY <= 1180) {
            retStr = "治承," + (greY - 1176);
        }
        // 養和
        else if (greY > 1180 && greY <= 1181) {
            retStr = "養和," + (greY - 1180);
        }
        // 寿永
        else if (greY > 1181 && greY <= 1183) {
            retStr = "寿永," + (greY - 1181);
        }
        // 元暦
        else if (greY > 1183 && greY <= 1184) {
            retStr = "元暦," + (greY - 1183);
        }
        // 文治
        else if (greY > 1184 && greY <= 1189) {
            retStr = "文治," + (greY - 1184);
        }
        // 建久
        else if (greY > 1189 && greY <= 1198) {
            retStr = "建久," + (greY - 1189);
        }
        // 正治
        else if (greY > 1198 && greY <= 1200) {
            retStr = "正治," + (greY - 1198);
        }
        // 建仁
        else if (greY > 1200 && greY <= 1203) {
            retStr = "建仁," + (greY - 1200);
        }
        // 元久
        else if (greY > 1203 && greY <= 1205) {
            retStr = "元久," + (greY - 1203);
        }
        // 建永
        else if (greY > 1205 && greY <= 1206) {
            retStr = "建永," + (greY - 1205);
        }
        // 承元
        else if (greY > 1206 && greY <= 1210) {
            retStr = "承元," + (greY - 1206);
        }
        // 建暦
        else if (greY > 1210 && greY <= 1212) {
            retStr = "建暦," + (greY - 1210);
        }
        // 建保
        else if (greY > 1212 && greY <= 1218) {
            retStr = "建保," + (greY - 1212);
        }
        // 承久
        else if (greY > 1218 && greY <= 1221) {
            retStr = "承久," + (greY - 1218);
        }
        // 貞応
        else if (greY > 1221 && greY <= 1223) {
            retStr = "貞応," + (greY - 1221);
        }
        // 元仁
        else if (greY > 1223 && greY <= 1224) {
            retStr = "元仁," + (greY - 1223);
        }
        // 嘉禄
        else if (greY > 1224 && greY <= 1226) {
            retStr = "嘉禄," + (greY - 1224);
        }
        // 安貞
        else if (greY > 1226 && greY <= 1228) {
            retStr = "安貞," + (greY - 1226);
        }
        // 寛喜
        else if (greY > 1228 && greY <= 1231) {
            retStr = "寛喜," + (greY - 1228);
        }
        // 貞永
        else if (greY > 1231 && greY <= 1232) {
            retStr = "貞永," + (greY - 1231);
        }
        // 天福
        else if (greY > 1232 && greY <= 1233) {
            retStr = "天福," + (greY - 1232);
        }
        // 文暦
        else if (greY > 1233 && greY <= 1234) {
            retStr = "文暦," + (greY - 1233);
        }
        // 嘉禎
        else if (greY > 1234 && greY <= 1237) {
            retStr = "嘉禎," + (greY - 1234);
        }
        // 暦仁
        else if (greY > 1237 && greY <= 1238) {
            retStr = "暦仁," + (greY - 1237);
        }
        // 延応
        else if (greY > 1238 && greY <= 1239) {
            retStr = "延応," + (greY - 1238);
        }
        // 仁治
        else if (greY > 1239 && greY <= 1242) {
            retStr = "仁治," + (greY - 1239);
        }
        // 寛元
        else if (greY > 1242 && greY <= 1246) {
            retStr = "寛元," + (greY - 1242);
        }
        // 宝治
        else if (greY > 1246 && greY <= 1248) {
            retStr = "宝治," + (greY - 1246);
        }
        // 建長
        else if (greY > 1248 && greY <= 1255) {
            retStr = "建長," + (greY - 1248);
        }
        // 康元
        else if (greY > 1255 && greY <= 1256) {
            retStr = "康元," + (greY - 1255);
        }
        // 正嘉
        else if (greY > 1256 && greY <= 1258) {
            retStr = "正嘉," + (greY - 1256);
        }
        // 正元
        else if (greY > 1258 && greY <= 1259) {
            retStr = "正元," + (greY - 1258);
        }
        // 文応
        else if (greY > 1259 && greY <= 1260) {
            retStr = "文応," + (greY - 1259);
        }
        // 弘長
        else if (greY > 1260 && greY <= 1263) {
            retStr = "弘長," + (greY - 1260);
        }
        // 文永
        else if (greY > 1263 && greY <= 1274) {
            retStr = "文永," + (greY - 1263);
        }
        // 建治
        else if (greY > 1274 && greY <= 1277) {
            retStr = "建治," + (greY - 1274);
        }
        // 弘安
        else if (greY > 1277 && greY <= 1287) {
            retStr = "弘安," + (greY - 1277);
        }
        // 正応
        else if (greY > 1287 && greY <= 1292) {
            retStr = "正応," + (greY - 1287);
        }
        // 永仁
        else if (greY > 1292 && greY <= 1298) {
            retStr = "永仁," + (greY - 1292);
        }
        // 正安
        else if (greY > 1298 && greY <= 1301) {
            retStr = "正安," + (greY - 1298);
        }
        // 乾元
        else if (greY > 1301 && greY <= 1302) {
            retStr = "乾元," + (greY - 1301);
        }
        // 嘉元
        else if (greY > 1302 && greY <= 1305) {
            retStr = "嘉元," + (greY - 1302);
        }
        // 徳治
        else if (greY > 1305 && greY <= 1307) {
            retStr = "徳治," + (greY - 1305);
        }
        // 延慶
        else if (greY > 1307 && greY <= 1310) {
            retStr = "延慶," + (greY - 1307);
        }
        // 応長
        else if (greY > 1310 && greY <= 1311) {
            retStr = "応長," + (greY - 1310);
        }
        // 正和
        else if (greY > 1311 && greY <= 1316) {
            retStr = "正和," + (greY - 1311);
        }
        // 文保
        else if (greY > 1316 && greY <= 1318) {
            retStr = "文保," + (greY - 1316);
        }
        // 元応
        else if (greY > 1318 && greY <= 1320) {
            retStr = "元応," + (greY - 1318);
        }
        // 元亨
        else if (greY > 1320 && greY <= 1323) {
            retStr = "元亨," + (greY - 1320);
        }
        // 正中
        else if (greY > 1323 && greY <= 1325) {
            retStr = "正中," + (greY - 1323);
        }
        // 嘉暦
        else if (greY > 1325 && greY <= 1328) {
            retStr = "嘉暦," + (greY - 1325);
        }
        // 元徳
        else if (greY > 1328 && greY <= 1330) {
            retStr = "元徳," + (greY - 1328);
        }
        // 元弘
        else if (greY > 1330 && greY <= 1333) {
            retStr = "元弘," + (greY - 1330);
        }
        // 建武
        else if (greY > 1333 && greY <= 1335) {
            retStr = "建武," + (greY - 1333);
        }
        // 延元
        else if (greY > 1335 && greY <= 1339) {
            // From 1336 to 1392 this chain yields 延元 through 元中, and then 明徳 from 1390. Each year
            // still maps to exactly one name.
            retStr = "延元," + (greY - 1335);
        }
        // 興国
        else if (greY > 1339 && greY <= 1345) {
            retStr = "興国," + (greY - 1339);
        }
        // 正平
        else if (greY > 1345 && greY <= 1369) {
            retStr = "正平," + (greY - 1345);
        }
        // 建徳
        else if (greY > 1369 && greY <= 1371) {
            retStr = "建徳," + (greY - 1369);
        }
        // 文中
        else if (greY > 1371 && greY <= 1374) {
            retStr = "文中," + (greY - 1371);
        }
        // 天授
        else if (greY > 1374 && greY <= 1380) {
            retStr = "天授," + (greY - 1374);
        }
        // 弘和
        else if (greY > 1380 && greY <= 1383) {
            retStr = "弘和," + (greY - 1380);
        }
        // 元中
        else if (greY > 1383 && greY <= 1389) {
            retStr = "元中," + (greY - 1383);
        }
        // 明徳
        else if (greY > 1389 && greY <= 1393) {
            retStr = "明徳," + (greY - 1389);
        }
        // 応永
        else if (greY > 1393 && greY <= 1427) {
            // Here 1394 gives "応永,1" and 1427 gives "応永,34". This is the longest span among the
            // year-only ranges.
            retStr = "応永," + (greY - 1393);
        }
        // 正長
        else if (greY > 1427 && greY <= 1428) {
            retStr = "正長," + (greY - 1427);
        }
        // 永享
        else if (greY > 1428 && greY <= 1440) {
            retStr = "永享," + (greY - 1428);
        }
        // 嘉吉
        else if (greY > 1440 && greY <= 1443) {
            retStr = "嘉吉," + (greY - 1440);
        }
        // 文安
        else if (greY > 1443 && greY <= 1448) {
            retStr = "文安," + (greY - 1443);
        }
        // 宝徳
        else if (greY > 1448 && greY <= 1451) {
            retStr = "宝徳," + (greY - 1448);
        }
        // 享徳
        else if (greY > 1451 && greY <= 1454) {
            retStr = "享徳," + (greY - 1451);
        }
        // 康正
        else if (greY > 1454 && greY <= 1456) {
            retStr = "康正," + (greY - 1454);
        }
        // 長禄
        else if (greY > 1456 && greY <= 1459) {
            retStr = "長禄," + (greY - 1456);
        }
        // 寛正
        else if (greY > 1459 && greY <= 1465) {
            retStr = "寛正," + (greY - 1459);
        }
        // 文正
        else if (greY > 1465 && greY <= 1466) {
            retStr = "文正," + (greY - 1465);
        }
        // 応仁
        else if (greY > 1466 && greY <= 1468) {
            retStr = "応仁," + (greY - 1466);
        }
        // 文明
        else if (greY > 1468 && greY <= 1486) {
            retStr = "文明," + (greY - 1468);
        }
        // 長享
        else if (greY > 1486 && greY <= 1488) {
            retStr = "長享," + (greY - 1486);
        }
        // 延徳
        else if (greY > 1488 && greY <= 1491) {
            retStr = "延徳," + (greY - 1488);
        }
        // 明応
        else if (greY > 1491 && greY <= 1500) {
            retStr = "明応," + (greY - 1491);
        }
        // 文亀
        else if (greY > 1500 && greY <= 1503) {
            retStr = "文亀," + (greY - 1500);
        }
        // 永正
        else if (greY > 1503 && greY <= 1520) {
            retStr = "永正," + (greY - 1503);
        }
        // 大永
        else if (greY > 1520 && greY <= 1527) {
            retStr = "大永," + (greY - 1520);
        }
        // 享禄
        else if (greY > 1527 && greY <= 1531) {
            retStr = "享禄," + (greY - 1527);
        }
        // 天文
        else if (greY > 1531 && greY <= 1554) {
            retStr = "天文," + (greY - 1531);
        }
        // 弘治
        else if (greY > 1554 && greY <= 1557) {
            retStr = "弘治," + (greY - 1554);
        }
        // 永禄
        else if (greY > 1557 && greY <= 1569) {
            retStr = "永禄," + (greY - 1557);
        }
        // 元亀
        else if (greY > 1569 && greY <= 1572) {
            retStr = "元亀," + (greY - 1569);
        }
        // 天正
        else if (greY > 1572 && greY <= 1591) {
            retStr = "天正," + (greY - 1572);
        }
        // 文禄
        else if (greY > 1591 && greY <= 1595) {
            retStr = "文禄," + (greY - 1591);
        }
        // 慶長
        else if (greY > 1595 && greY <= 1614) {
            retStr = "慶長," + (greY - 1595);
        }
        // 元和
        else if (greY > 1614 && greY <= 1623) {
            retStr = "元和," + (greY - 1614);
        }
        // 寛永
        else if (greY > 1623 && greY <= 1643) {
            retStr = "寛永," + (greY - 1623);
        }
        // 正保
        else if (greY > 1643 && greY <= 1647) {
            retStr = "正保," + (greY - 1643);
        }
        // 慶安
        else if (greY > 1647 && greY <= 1651) {
            retStr = "慶安," + (greY - 1647);
        }
        // 承応
        else if (greY > 1651 && greY <= 1654) {
            retStr = "承応," + (greY - 1651);
        }
        // 明暦
        else if (greY > 1654 && greY <= 1657) {
            retStr = "明暦," + (greY - 1654);
        }
        // 万治
        else if (greY > 1657 && greY <= 1660) {
            retStr = "万治," + (greY - 1657);
        }
        // 寛文
        else if (greY > 1660 && greY <= 1672) {
            retStr = "寛文," + (greY - 1660);
        }
        // 延宝
        else if (greY > 1672 && greY <= 1680) {
            retStr = "延宝," + (greY - 1672);
        }
        // 天和
        else if (greY > 1680 && greY <= 1683) {
            retStr = "天和," + (greY - 1680);
        }
        // 貞享
        else if (greY > 1683 && greY <= 1687) {
            retStr = "貞享," + (greY - 1683);
        }
        // 元禄
        else if (greY > 1687 && greY <= 1703) {
            retStr = "元禄," + (greY - 1687);
        }
        // 宝永
        else if (greY > 1703 && greY <= 1710) {
            retStr = "宝永," + (greY - 1703);
        }
        // 正徳
        else if (greY > 1710 && greY <= 1715) {
            retStr = "正徳," + (greY - 1710);
        }
        // 享保
        else if (greY > 1715 && greY <= 1735) {
            retStr = "享保," + (greY - 1715);
        }
        // 元文
        else if (greY > 1735 && greY <= 1740) {
            retStr = "元文," + (greY - 1735);
        }
        // 寛保
        else if (greY > 1740 && greY <= 1743) {
            retStr = "寛保," + (greY - 1740);
        }
        // 延享
        else if (greY > 1743 && greY <= 1747) {
            retStr = "延享," + (greY - 1743);
        }
        // 寛延
        else if (greY > 1747 && greY <= 1750) {
            retStr = "寛延," + (greY - 1747);
        }
        // 宝暦
        else if (greY > 1750 && greY <= 1763) {
            retStr = "宝暦," + (greY - 1750);
        }
        // 明和
        else if (greY > 1763 && greY <= 1771) {
            retStr = "明和," + (greY - 1763);
        }
        // 安永
        else if (greY > 1771 && greY <= 1780) {
            retStr = "安永," + (greY - 1771);
        }
        // 天明
        else if (greY > 1780 && greY <= 1788) {
            retStr = "天明," + (greY - 1780);
        }
        // 寛政
        else if (greY > 1788 && greY <= 1800) {
            retStr = "寛政," + (greY - 1788);
        }
        // 享和
        else if (greY > 1800 && greY <= 1803) {
            retStr = "享和," + (greY - 1800);
        }
        // 文化
        else if (greY > 1803 && greY <= 1817) {
            retStr = "文化," + (greY - 1803);
        }
        // 文政
        else if (greY > 1817 && greY <= 1829) {
            retStr = "文政," + (greY - 1817);
        }
        // 天保
        else if (greY > 1829 && greY <= 1843) {
            retStr = "天保," + (greY - 1829);
        }
        // 弘化
        else if (greY > 1843 && greY <= 1847) {
            retStr = "弘化," + (greY - 1843);
        }
        // 嘉永
        else if (greY > 1847 && greY <= 1853) {
            retStr = "嘉永," + (greY - 1847);
        }
        // 安政
        else if (greY > 1853 && greY <= 1859) {
            retStr = "安政," + (greY - 1853);
        }
        // 万延
        else if (greY > 1859 && greY <= 1860) {
            retStr = "万延," + (greY - 1859);
        }
        // 文久
        else if (greY > 1860 && greY <= 1863) {
            retStr = "文久," + (greY - 1860);
        }
        // 元治
        else if (greY > 1863 && greY <= 1864) {
            retStr = "元治," + (greY - 1863);
        }
        // 慶應
        else if (greY > 1864 && greY <= 1867) {
            // This is the last branch decided by the year alone, so 1867 gives "慶應,3". From the
            // next branch on, the full date decides the era.
            retStr = "慶應," + (greY - 1864);
        }
        // 明治
        else if (greY > 1867 && date2 <= 19120729) {
            // Any date from the start of 1868 matches, even January, because the lower bound is
            // still year-only. The upper bound uses the packed date, so 1868-01-01 gives "明治,1"
            // and 1912-07-29 gives "明治,45".
            retStr = "明治," + (greY - 1867);
        }
        // 大正
        else if (date2 >= 19120730 && date2 <= 19261224) {
            // The offset 1911 makes the boundary day 1912-07-30 give "大正,1" and 1926-12-24 give
            // "大正,15". Together with the neighbouring bounds, every packed value is covered, so no
            // date after 1867 falls through to the empty string.
            retStr = "大正," + (greY - 1911);
        }
        // 昭和
        else if (date2 >= 19261225 && date2 <= 19890107) {
            // The offset 1925 makes 1926-12-25 give "昭和,1" and 1989-01-07 give "昭和,64". The same
            // Gregorian year can therefore carry two era names depending on the day.
            retStr = "昭和," + (greY - 1925);
        }
        // 平成
        else if (date2 >= 19890108 && date2 <= 20190430) {
            // The offset 1988 makes 1989-01-08 give "平成,1" and 2019-04-30 give "平成,31".
            retStr = "平成," + (greY - 1988);
        }
        // 令和
        else if (date2 >= 20190501) {
            // This last range has no upper bound, so every later date maps here and the era year
            // keeps growing. Here 2019-05-01 gives "令和,1" and 2030-01-01 gives "令和,12". A new era
            // needs an upper bound on this branch plus a new branch after it.
            retStr = "令和," + (greY - 2018);
        }
        // The result is never null. It is either the empty string, for years of 70 or less, or an
        // era name and a positive year joined by a single comma with no space. None of the era
        // names contain a comma, so splitting on it yields exactly two parts.
        return retStr;
    }
}

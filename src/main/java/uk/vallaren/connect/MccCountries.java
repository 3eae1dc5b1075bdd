/*
 * Maps integer codes to country or region names through a static table that is built on the first
 * lookup and kept for the life of the class. getCountryName fills the table if needed, then
 * returns the name for the code, or null when the code has no entry. Several codes map to the same
 * name, and one entry names satellite networks rather than a country, so names are neither unique
 * nor always countries.
 */
package uk.vallaren.connect;

import java.util.HashMap;

public class MccCountries {

    /**
     * Raw HashMap from Integer code to String name; it stays null until initCountries runs and is
     * never cleared afterwards.
     */
    private static HashMap countries = null;

    /**
     * Every call goes through initCountries, so the first caller pays for building the table. An
     * unknown code returns null, and so does a null argument, because HashMap accepts a null key
     * and none is stored.
     */
    public static String getCountryName(Integer mcc) {
        initCountries();
        // The cast is needed because the map is raw; every stored value is a String literal.
        return (String) countries.get(mcc);
    }

    /**
     * The class lock makes concurrent first calls build the table only once; later calls take the
     * lock, find a non-null map and return.
     */
    private static void initCountries() {
        synchronized (MccCountries.class) {
            if (countries == null) {
                // Entries are put in alphabetical order of name, not of code. Order does not
                // affect lookup, but a key put twice would keep only the later name, so a new code
                // should be checked against the list first.
                countries = new HashMap();
                // int literals are autoboxed to Integer keys, so a lookup with an Integer of the
                // same value matches.
                countries.put(412, "Afghanistan");
                countries.put(276, "Albania");
                countries.put(603, "Algeria");
                // Names are returned exactly as written here, including suffixes such as (US),
                // (UK) or (France), so callers that compare names must match this text.
                countries.put(544, "American Samoa (US)");
                countries.put(213, "Andorra");
                countries.put(631, "Angola");
                countries.put(365, "Anguilla");
                countries.put(344, "Antigua and Barbuda");
                // Some entries use the formal state name, so matching on a shorter common name
                // will miss them.
                countries.put(722, "Argentine Republic");
                countries.put(283, "Armenia");
                countries.put(363, "Aruba (Netherlands)");
                countries.put(505, "Australia");
                countries.put(232, "Austria");
                countries.put(400, "Azerbaijani Republic");
                countries.put(364, "Bahamas");
                countries.put(426, "Bahrain");
                countries.put(470, "Bangladesh");
                countries.put(342, "Barbados");
                countries.put(257, "Belarus");
                countries.put(206, "Belgium");
                countries.put(702, "Belize");
                countries.put(616, "Benin");
                countries.put(350, "Bermuda (UK)");
                countries.put(402, "Bhutan");
                countries.put(736, "Bolivia");
                countries.put(218, "Bosnia and Herzegovina");
                countries.put(652, "Botswana");
                countries.put(724, "Brazil");
                countries.put(348, "British Virgin Islands (UK)");
                countries.put(528, "Brunei Darussalam");
                countries.put(284, "Bulgaria");
                countries.put(613, "Burkina Faso");
                countries.put(642, "Burundi");
                countries.put(456, "Cambodia");
                countries.put(624, "Cameroon");
                countries.put(302, "Canada");
                countries.put(625, "Cape Verde");
                countries.put(346, "Cayman Islands (UK)");
                countries.put(623, "Central African Republic");
                countries.put(622, "Chad");
                countries.put(730, "Chile");
                countries.put(460, "China");
                countries.put(732, "Colombia");
                countries.put(654, "Comoros");
                countries.put(548, "Cook Islands (NZ)");
                countries.put(712, "Costa Rica");
                // Java Unicode escapes keep the source ASCII; the returned name contains the
                // accented letter itself.
                countries.put(612, "C\u00f4te d'Ivoire");
                countries.put(219, "Croatia");
                countries.put(368, "Cuba");
                countries.put(362, "Cura\u00e7ao (Netherlands)");
                countries.put(280, "Cyprus");
                countries.put(230, "Czech Republic");
                countries.put(630, "Democratic Republic of the Congo");
                countries.put(238, "Denmark");
                countries.put(638, "Djibouti");
                countries.put(366, "Dominica");
                countries.put(370, "Dominican Republic");
                countries.put(514, "East Timor");
                countries.put(740, "Ecuador");
                countries.put(602, "Egypt");
                countries.put(706, "El Salvador");
                countries.put(627, "Equatorial Guinea");
                countries.put(657, "Eritrea");
                countries.put(248, "Estonia");
                countries.put(636, "Ethiopia");
                countries.put(288, "Faroe Islands (Denmark)");
                countries.put(550, "Federated States of Micronesia");
                countries.put(542, "Fiji");
                countries.put(244, "Finland");
                countries.put(208, "France");
                countries.put(547, "French Polynesia (France)");
                countries.put(628, "Gabonese Republic");
                countries.put(607, "Gambia");
                countries.put(282, "Georgia");
                countries.put(262, "Germany");
                countries.put(620, "Ghana");
                countries.put(266, "Gibraltar (UK)");
                countries.put(202, "Greece");
                countries.put(290, "Greenland (Denmark)");
                countries.put(352, "Grenada");
                countries.put(340, "Guadeloupe (France)");
                countries.put(704, "Guatemala");
                countries.put(611, "Guinea");
                countries.put(632, "Guinea-Bissau");
                countries.put(738, "Guyana");
                countries.put(372, "Haiti");
                countries.put(708, "Honduras");
                countries.put(454, "Hong Kong (PRC)");
                countries.put(216, "Hungary");
                countries.put(274, "Iceland");
                // India is reached from two codes, 405 and 404, and both return the same name.
                countries.put(405, "India");
                countries.put(404, "India");
                countries.put(510, "Indonesia");
                countries.put(432, "Iran");
                countries.put(418, "Iraq");
                countries.put(272, "Ireland");
                countries.put(425, "Israel");
                countries.put(222, "Italy");
                countries.put(338, "Jamaica");
                countries.put(440, "Japan");
                countries.put(416, "Jordan");
                countries.put(401, "Kazakhstan");
                countries.put(639, "Kenya");
                countries.put(545, "Kiribati");
                // The Korea entries use a comma-inverted form, unlike most names in the table.
                countries.put(467, "Korea, North");
                countries.put(450, "Korea, South");
                countries.put(419, "Kuwait");
                countries.put(437, "Kyrgyz Republic");
                countries.put(457, "Laos");
                countries.put(247, "Latvia");
                countries.put(415, "Lebanon");
                countries.put(651, "Lesotho");
                countries.put(618, "Liberia");
                countries.put(606, "Libya");
                countries.put(295, "Liechtenstein");
                countries.put(246, "Lithuania");
                countries.put(270, "Luxembourg");
                countries.put(455, "Macau (PRC)");
                countries.put(646, "Madagascar");
                countries.put(650, "Malawi");
                countries.put(502, "Malaysia");
                countries.put(472, "Maldives");
                countries.put(610, "Mali");
                countries.put(278, "Malta");
                countries.put(551, "Marshall Islands");
                countries.put(609, "Mauritania");
                countries.put(617, "Mauritius");
                countries.put(334, "Mexico");
                countries.put(259, "Moldova");
                countries.put(212, "Monaco");
                countries.put(428, "Mongolia");
                countries.put(297, "Montenegro (Republic of)");
                countries.put(354, "Montserrat (UK)");
                countries.put(604, "Morocco");
                countries.put(643, "Mozambique");
                countries.put(414, "Myanmar");
                countries.put(649, "Namibia");
                countries.put(536, "Nauru");
                countries.put(429, "Nepal");
                countries.put(204, "Netherlands");
                countries.put(546, "New Caledonia (France)");
                countries.put(530, "New Zealand");
                countries.put(710, "Nicaragua");
                countries.put(614, "Niger");
                countries.put(621, "Nigeria");
                countries.put(555, "Niue");
                countries.put(242, "Norway");
                countries.put(422, "Oman");
                countries.put(410, "Pakistan");
                countries.put(552, "Palau");
                countries.put(714, "Panama");
                countries.put(537, "Papua New Guinea");
                countries.put(744, "Paraguay");
                // The name is stored with an accented letter, so callers matching on names must
                // use this exact spelling.
                countries.put(716, "Per\u00fa");
                countries.put(515, "Philippines");
                countries.put(260, "Poland");
                countries.put(268, "Portugal");
                countries.put(330, "Puerto Rico (US)");
                countries.put(427, "Qatar");
                countries.put(294, "Republic of Macedonia");
                countries.put(629, "Republic of the Congo");
                countries.put(647, "R\u00e9union (France)");
                countries.put(226, "Romania");
                countries.put(250, "Russian Federation");
                countries.put(635, "Rwandese Republic");
                countries.put(356, "Saint Kitts and Nevis");
                countries.put(358, "Saint Lucia");
                countries.put(308, "Saint Pierre and Miquelon (France)");
                countries.put(360, "Saint Vincent and the Grenadines");
                countries.put(549, "Samoa");
                countries.put(292, "San Marino");
                countries.put(626, "S\u00e3o Tom\u00e9 and Pr\u00edncipe");
                // This code names satellite networks, not a country, so callers cannot treat every
                // result as a country.
                countries.put(901, "Satellite Networks");
                countries.put(420, "Saudi Arabia");
                countries.put(608, "Senegal");
                countries.put(220, "Serbia (Republic of)");
                countries.put(633, "Seychelles");
                countries.put(619, "Sierra Leone");
                countries.put(525, "Singapore");
                countries.put(231, "Slovakia");
                countries.put(293, "Slovenia");
                countries.put(540, "Solomon Islands");
                countries.put(637, "Somalia");
                countries.put(655, "South Africa");
                countries.put(214, "Spain");
                countries.put(413, "Sri Lanka");
                countries.put(634, "Sudan");
                countries.put(746, "Suriname");
                countries.put(653, "Swaziland");
                countries.put(240, "Sweden");
                countries.put(228, "Switzerland");
                countries.put(417, "Syria");
                countries.put(466, "Taiwan");
                countries.put(436, "Tajikistan");
                countries.put(640, "Tanzania");
                countries.put(520, "Thailand");
                countries.put(615, "Togolese Republic");
                countries.put(539, "Tonga");
                countries.put(374, "Trinidad and Tobago");
                countries.put(605, "Tunisia");
                countries.put(286, "Turkey");
                countries.put(438, "Turkmenistan");
                countries.put(376, "Turks and Caicos Islands (UK)");
                countries.put(641, "Uganda");
                countries.put(255, "Ukraine");
                countries.put(424, "United Arab Emirates");
                countries.put(235, "United Kingdom");
                // United Kingdom is stored under both 235 and 234.
                countries.put(234, "United Kingdom");
                // Four codes, 313, 310, 316 and 311, all return United States of America.
                countries.put(313, "United States of America");
                countries.put(310, "United States of America");
                countries.put(316, "United States of America");
                countries.put(311, "United States of America");
                countries.put(748, "Uruguay");
                countries.put(434, "Uzbekistan");
                countries.put(541, "Vanuatu");
                countries.put(734, "Venezuela");
                countries.put(452, "Viet Nam");
                countries.put(421, "Yemen");
                countries.put(645, "Zambia");
                countries.put(648, "Zimbabwe");
            }
        }
    }
}

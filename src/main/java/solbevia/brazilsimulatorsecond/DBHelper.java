/*
 * Creates and shares the SQLite database file "DBBrazilSecond", and builds every table in it the
 * first time the file is opened. getInstance hands out one helper for the process, and callers
 * reach the database through it. The SQLiteOpenHelper base class compares the file's stored
 * version with DB_VERSION and routes the open either to onCreate, which runs the CREATE TABLE
 * statements, or to onUpgrade, which only logs. The schema is flat: each table has an id integer
 * primary key and integer, real or text columns, with no foreign keys, indices or default values,
 * so callers supply every stored value themselves.
 */
package solbevia.brazilsimulatorsecond;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * The file is opened lazily. Nothing here touches disk until a caller asks the helper for a
 * readable or writable database. Only then does the framework check the stored version and call
 * onCreate or onUpgrade before returning the database.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * getInstance fills this on first use and nothing clears it. Because it is static, every
     * caller in the process shares one helper until the process ends.
     */
    private static DBHelper sInstance;
    /**
     * After onCreate or onUpgrade succeeds, the framework writes this number into the file's
     * user_version. Raising it, for example from 6 to 7, sends existing installs to onUpgrade on
     * their next open. Setting it below a file's stored version makes SQLiteOpenHelper call
     * onDowngrade, which by default throws, so that file would not open.
     */
    private final static int DB_VERSION = 6;

    /**
     * Public, so code can still build a helper without getInstance. Each such object keeps its own
     * connection to the same file, separate from the shared instance.
     */
    public DBHelper(Context context) {
        // The file name is fixed here, and the null cursor factory selects the framework's default
        // cursors. The helper keeps the context it is given, so a helper built directly from an
        // Activity keeps that Activity reachable while the helper lives.
        super(context, "DBBrazilSecond", null, DB_VERSION);
    }

    /**
     * Runs once, when the file has no schema yet, and the framework wraps it in a transaction. If
     * any statement below throws, all tables created earlier in the call are rolled back and the
     * version stays unset, so the next open retries the whole creation. The statements use plain
     * CREATE TABLE without IF NOT EXISTS, so a repeated table name in this list would make every
     * creation attempt fail.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        // Logged at error priority under the tag "LOG DATA_DB", the same tag onUpgrade uses.
        // Filtering on that tag shows which of the two paths a given open took.
        Log.e("LOG DATA_DB", "--- onCreate database ---");
     // money and population are text, while plusplus, populationplus and popularity are real.
     // Arithmetic on money or population therefore needs parsing, and SQL sorting compares
     // characters, so '9' sorts after '10'. The date is held as three separate integers in day,
     // month, year order.
     database.execSQL("create table generalinfo (id integer primary key,money text,plusplus real,buttonindex integer,day integer,month integer,year integer,population text,city text,populationplus real,popularity real);");
     // Every column after id is real. Under SQLite's REAL affinity an integer written here is
     // stored as floating point, so 3 reads back as 3.0 through getString.
     database.execSQL("create table police (id integer primary key,crime real,patrol real,pretrial real,security real,special real,specialpurpose real,president real,proprietary real);");
     // This table, currentpolicecomm, currentemergcomm and currentarmycomm each pair an integer
     // cost with a text description. Here attack and deffend are text, while currentarmycomm
     // declares attack and defend as integers, so moving values between the two needs a
     // conversion.
     database.execSQL("create table currentguardcomm (id integer primary key,cost integer,description text,attack text,deffend text);");
     database.execSQL("create table currentpolicecomm (id integer primary key,cost integer,tyazhkizlochyny integer,kradizhok integer,umysnychvbyvstv integer,hulihanstv integer,description text);");
     // All columns are integer except levelalcogol, which is real. SQLite's INTEGER affinity
     // stores a written real without a fractional part as an integer, so 2.0 becomes 2. A value
     // with a fraction keeps it, so 2.5 stays 2.5.
     database.execSQL("create table policeoffice (id integer primary key,numberpolice integer,numberguard integer,salarypolice integer,salaryguard integer,numbershtab integer,numberotdel integer,levelalcogol real,numbercamera integer,speedmagistral integer,speedcity integer,levelpreparedness integer);");
     // All nineteen columns after id are integer. A value such as 12.5 is still stored as a real
     // despite the declared type, but Cursor.getInt truncates it to 12 on the way back.
     database.execSQL("create table taxes (id integer primary key,prybylfactory integer,prybylpeople integer,dobavlenastoimost integer,excise integer,firstregistrationauto integer,econalog integer,transneft integer,transgas integer,dobychaneftgas integer,polzovaniyenedramy integer,zemlyanalog integer,radiochastotnyi integer,specvoda integer,les integer,selonalog integer,vinograd integer,poshlyna integer,nadbavkaenergy integer,nadbavkagas integer);");
     // datelast is kept as a single text value, unlike the split day, month and year integers in
     // generalinfo. Its format is whatever callers write, and SQL comparisons on it compare
     // strings.
     database.execSQL("create table taxeschief (id integer primary key,procentkorruption real,levelcontrol integer,datelast text,cost integer,prybutok integer,zaborgovanist integer,corruption integer,description text);");
     // This is the first of the facility tables. Each of five items gets an amount, a building and
     // a timebuilding integer, and the table ends with one time text column per item. In each such
     // table the items keep the same order in all four groups, here ses, ves, tes, ges, aes.
     // fuelindustry, ferrousmetallurgy, nonferrousmetall, chemicalindustry, timderindustry,
     // glassindustry, lightindustry, medicalindustry, emergencbuild, culturesecond, armysecond,
     // educationsecond, healthsecond, justicesecond and religionsecond repeat this 21-column
     // shape.
     database.execSQL("create table electricalpower (id integer primary key,amountses integer,amountves integer,amounttes integer,amountges integer,amountaes integer,buildingses integer,buildingves integer,buildingtes integer,buildingges integer,buildingaes integer,timebuildingses integer,timebuildingves integer,timebuildingtes integer,timebuildingges integer,timebuildingaes integer,timeses text,timeves text,timetes text,timeges text,timeaes text);");
     database.execSQL("create table fuelindustry (id integer primary key,amountcoalmine integer,amountgaswell integer,amountgasplatform integer,amountoilrig integer,amountoilplatform integer,buildingcoalmine integer,buildinggaswell integer,buildinggasplatform integer,buildingoilrig integer,buildingoilplatform integer,timebuildingcoalmine integer,timebuildinggaswell integer,timebuildinggasplatform integer,timebuildingoilrig integer,timebuildingoilplatform integer,timecoalmine text,timegaswell text,timegasplatform text,timeoilrig text,timeoilplatform text);");
     database.execSQL("create table ferrousmetallurgy (id integer primary key,amountironore integer,amountmanganeseore integer,amountsteelplant integer,amountcokeplant integer,amountrefracplant integer,buildingironore integer,buildingmanganeseore integer,buildingsteelplant integer,buildingcokeplant integer,buildingrefracplant integer,timebuildingironore integer,timebuildingmanganeseore integer,timebuildingsteelplant integer,timebuildingcokeplant integer,timebuildingrefracplant integer,timeironore text,timemanganeseore text,timesteelplant text,timecokeplant text,timerefracplant text);");
     database.execSQL("create table nonferrousmetall (id integer primary key,amountalumplant integer,amountmideplant integer,amountzincplant integer,amountleadfoundry integer,amountnickelplant integer,buildingalumplant integer,buildingmideplant integer,buildingzincplant integer,buildingleadfoundry integer,buildingnickelplant integer,timebuildingalumplant integer,timebuildingmideplant integer,timebuildingzincplant integer,timebuildingleadfoundry integer,timebuildingnickelplant integer,timealumplant text,timemideplant text,timezincplant text,timeleadfoundry text,timenickelplant text);");
     database.execSQL("create table chemicalindustry (id integer primary key,amountsaltmining integer,amountnitrogenplant integer,amountsodaplant integer,amountplasticsplant integer,amountphospplant integer,buildingsaltmining integer,buildingnitrogenplant integer,buildingsodaplant integer,buildingplasticsplant integer,buildingphospplant integer,timebuildingsaltmining integer,timebuildingnitrogenplant integer,timebuildingsodaplant integer,timebuildingplasticsplant integer,timebuildingphospplant integer,timesaltmining text,timenitrogenplant text,timesodaplant text,timeplasticsplant text,timephospplant text);");
     // This table stacks two five-item blocks of the facility shape. The second block, tractplant
     // through plantspace, starts after the first block's time columns, giving 41 columns.
     // foodindustry, militaryindustry and sportsecond use the same two-block layout.
     database.execSQL("create table engineeringindustry (id integer primary key,amountinstrplant integer,amounttoolplant integer,amountcarfactory integer,amountbusplant integer,amountmotoplant integer,buildinginstrplant integer,buildingtoolplant integer,buildingcarfactory integer,buildingbusplant integer,buildingmotoplant integer,timebuildinginstrplant integer,timebuildingtoolplant integer,timebuildingcarfactory integer,timebuildingbusplant integer,timebuildingmotoplant integer,timeinstrplant text,timetoolplant text,timecarfactory text,timebusplant text,timemotoplant text,amounttractplant integer,amountlocoplant integer,amounthelicplant integer,amountaviaplant integer,amountplantspace integer,buildingtractplant integer,buildinglocoplant integer,buildinghelicplant integer,buildingaviaplant integer,buildingplantspace integer,timebuildingtractplant integer,timebuildinglocoplant integer,timebuildinghelicplant integer,timebuildingaviaplant integer,timebuildingplantspace integer,timetractplant text,timelocoplant text,timehelicplant text,timeaviaplant text,timeplantspace text);");
     database.execSQL("create table timderindustry (id integer primary key,amountlogging integer,amountfurnfactory integer,amountcelluplant integer,amountcardplant integer,amountpapermill integer,buildinglogging integer,buildingfurnfactory integer,buildingcelluplant integer,buildingcardplant integer,buildingpapermill integer,timebuildinglogging integer,timebuildingfurnfactory integer,timebuildingcelluplant integer,timebuildingcardplant integer,timebuildingpapermill integer,timelogging text,timefurnfactory text,timecelluplant text,timecardplant text,timepapermill text);");
     database.execSQL("create table glassindustry (id integer primary key,amountwarefactory integer,amountglassfactory integer,amountporcplant integer,amountporcfactory integer,amountbrickwork integer,buildingwarefactory integer,buildingglassfactory integer,buildingporcplant integer,buildingporcfactory integer,buildingbrickwork integer,timebuildingwarefactory integer,timebuildingglassfactory integer,timebuildingporcplant integer,timebuildingporcfactory integer,timebuildingbrickwork integer,timewarefactory text,timeglassfactory text,timeporcplant text,timeporcfactory text,timebrickwork text);");
     database.execSQL("create table foodindustry (id integer primary key,amountbakery integer,amountsugarplant integer,amountcannery integer,amountpastaplant integer,amountdairy integer,buildingbakery integer,buildingsugarplant integer,buildingcannery integer,buildingpastaplant integer,buildingdairy integer,timebuildingbakery integer,timebuildingsugarplant integer,timebuildingcannery integer,timebuildingpastaplant integer,timebuildingdairy integer,timebakery text,timesugarplant text,timecannery text,timepastaplant text,timedairy text,amountcreamery integer,amountwinery integer,amountfarm integer,amountbrewery integer,amountcigplant integer,buildingcreamery integer,buildingwinery integer,buildingfarm integer,buildingbrewery integer,buildingcigplant integer,timebuildingcreamery integer,timebuildingwinery integer,timebuildingfarm integer,timebuildingbrewery integer,timebuildingcigplant integer,timecreamery text,timewinery text,timefarm text,timebrewery text,timecigplant text);");
     database.execSQL("create table lightindustry (id integer primary key,amountplantlinen integer,amountcottonplant integer,amountplantwoolen integer,amountknitwear integer,amountplantrugs integer,buildingplantlinen integer,buildingcottonplant integer,buildingplantwoolen integer,buildingknitwear integer,buildingplantrugs integer,timebuildingplantlinen integer,timebuildingcottonplant integer,timebuildingplantwoolen integer,timebuildingknitwear integer,timebuildingplantrugs integer,timeplantlinen text,timecottonplant text,timeplantwoolen text,timeknitwear text,timeplantrugs text);");
     database.execSQL("create table militaryindustry (id integer primary key,amountcar integer,amountpistols integer,amountautomata integer,amountpzrk integer,amountptur integer,buildingcar integer,buildingpistols integer,buildingautomata integer,buildingpzrk integer,buildingptur integer,timebuildingcar integer,timebuildingpistols integer,timebuildingautomata integer,timebuildingpzrk integer,timebuildingptur integer,timecar text,timepistols text,timeautomata text,timepzrk text,timeptur text,amountarmvehicles integer,amountarmored integer,amounttank integer,amountfighters integer,amountavia integer,buildingarmvehicles integer,buildingarmored integer,buildingtank integer,buildingfighters integer,buildingavia integer,timebuildingarmvehicles integer,timebuildingarmored integer,timebuildingtank integer,timebuildingfighters integer,timebuildingavia integer,timearmvehicles text,timearmored text,timetank text,timefighters text,timeavia text);");
     database.execSQL("create table medicalindustry (id integer primary key,amountglass integer,amountprosthetic integer,amountmedicines integer,amountvitamin integer,amountequipment integer,buildingglass integer,buildingprosthetic integer,buildingmedicines integer,buildingvitamin integer,buildingequipment integer,timebuildingglass integer,timebuildingprosthetic integer,timebuildingmedicines integer,timebuildingvitamin integer,timebuildingequipment integer,timeglass text,timeprosthetic text,timemedicines text,timevitamin text,timeequipment text);");
     // sotrudniky and salary are integers, and the six columns after them are real. energyrating,
     // ecologyrating and emergsitrating begin with the same two integer columns before their own
     // real columns.
     database.execSQL("create table forreignaffairs (id integer primary key,sotrudniky integer,salary integer,foreignpolicy real,dipvidnosyny real,worldpravo real,worlddii real,contact real,consul real);");
     // All four value columns are text. Any structure inside them is up to callers, since SQLite
     // stores the strings exactly as given.
     database.execSQL("create table forreignaffairssecond (id integer primary key,statusposolstva text,tradecontract text,timewar text,warcontract text);");
     // idtovara and country are plain integers with no foreign key or check, so SQLite accepts any
     // value for them. amount and prybyl are real, and the date again uses separate day, month and
     // year integers.
     database.execSQL("create table trade (id integer primary key,idtovara integer,amount real,country integer,day integer,month integer,year integer,prybyl real);");
     // One real column for each of many facility names used in the industry tables, plus
     // electroenergy, neft, gas and ugol. Nothing in the schema ties these names to the other
     // tables. A facility column added elsewhere gets no counterpart here unless this statement is
     // edited as well.
     database.execSQL("create table economicpotrebleniye (id integer primary key,saltmining real,nitrogenplant real,sodaplant real,plasticsplant real,phospplant real,electroenergy real,instrplant real,toolplant real,carfactory real,busplant real,motoplant real,tractplant real,locoplant real,helicplant real,aviaplant real,plantspace real,ironore real,manganeseore real,steelplant real,cokeplant real,refracplant real,bakery real,sugarplant real,cannery real,pastaplant real,dairy real,creamery real,winery real,farm real,brewery real,cigplant real,neft real,gas real,ugol real,warefactory real,glassfactory real,porcplant real,porcfactory real,brickwork real,plantlinen real,cottonplant real,plantwoolen real,knitwear real,plantrugs real,glass real,prosthetic real,medicines real,vitamin real,equipment real,car real,pistols real,automata real,pzrk real,ptur real,armvehicles real,armored real,tank real,fighters real,avia real,alumplant real,mideplant real,zincplant real,leadfoundry real,nickelplant real,logging real,furnfactory real,celluplant real,cardplant real,papermill real);");
     database.execSQL("create table energyrating (id integer primary key,sotrudniky integer,salary integer,aes real,ges real,tes real,ses real,ves real,securityproizvodstvo real,securityobjest real);");
     database.execSQL("create table ecologyrating (id integer primary key,sotrudniky integer,salary integer,vidchody real,licenziya real,zabrudnenyaair real,roslyny real,tvaryny real,zapovidnyky real,vidtvorenyavody real,rozvytokvody real,nadry real);");
     database.execSQL("create table emergsitrating (id integer primary key,sotrudniky integer,salary integer,spasatelnipodr real,inzhpodr real,chimpodr real,piropodr real,pozharpodr real,svyaz real,matobespech real);");
     database.execSQL("create table emergencbuild (id integer primary key,amountpozharninstr integer,amountpozharncar integer,amountpozharka integer,amountinspecciyamchs integer,amountshtabmchs integer,buildingpozharninstr integer,buildingpozharncar integer,buildingpozharka integer,buildinginspecciyamchs integer,buildingshtabmchs integer,timebuildingpozharninstr integer,timebuildingpozharncar integer,timebuildingpozharka integer,timebuildinginspecciyamchs integer,timebuildingshtabmchs integer,timepozharninstr text,timepozharncar text,timepozharka text,timeinspecciyamchs text,timeshtabmchs text);");
     database.execSQL("create table currentemergcomm (id integer primary key,cost integer,procent integer,description text);");
     database.execSQL("create table infrrating (id integer primary key,auto real,zdputi real,velo real,lep real,voda real,svyaz real,parky real);");
     // Uses amount, building and time groups for five items but has no timebuilding group, so it
     // has 16 columns rather than 21. housingsecond below has the same three-group shape for three
     // items, making 10 columns.
     database.execSQL("create table infrtsecond (id integer primary key,amountauto integer,amountzdputi integer,amountlep integer,amountgas integer,amountvoda integer,buildingauto integer,buildingzdputi integer,buildinglep integer,buildinggas integer,buildingvoda integer,timeauto text,timezdputi text,timelep text,timegas text,timevoda text);");
     database.execSQL("create table housingrating (id integer primary key,energo real,voda real,lift real,musor real,uborka real,prydvorova real);");
     database.execSQL("create table housingsecond (id integer primary key,amountdoma integer,amountmnogoetazhka integer,amountcapremont integer,buildingdoma integer,buildingmnogoetazhka integer,buildingcapremont integer,timedoma text,timemnogoetazhka text,timecapremont text);");
     database.execSQL("create table culturerating (id integer primary key,theatre real,cinema real,tvorsouz real,library real,museum real,smi real,izdaniye real);");
     database.execSQL("create table culturesecond (id integer primary key,amountlibrary integer,amountizdatelstva integer,amountmuseum integer,amountcinema integer,amountteater integer,buildinglibrary integer,buildingizdatelstva integer,buildingmuseum integer,buildingcinema integer,buildingteater integer,timebuildinglibrary integer,timebuildingizdatelstva integer,timebuildingmuseum integer,timebuildingcinema integer,timebuildingteater integer,timelibrary text,timeizdatelstva text,timemuseum text,timecinema text,timeteater text);");
     // All five value columns are text, so SQLite keeps whatever strings callers write.
     database.execSQL("create table culturethird (id integer primary key,moto text,auto text,book text,theater text,cinema text);");
     database.execSQL("create table family (id integer primary key,firstbaby integer,secondbaby integer,thirdbaby integer,mrot integer,minpensiya integer,ageman integer,agewoman integer,levelmedicine integer);");
     // Twenty real columns after id, one per name, with no integer fields.
     database.execSQL("create table sportrating (id integer primary key,football real,tenis real,hockey real,basketball real,biatlon real,karate real,legkaatletyka real,chess real,ganball real,voleyball real,box real,swimming real,automoto real,bilyard real,velosport real,golf real,cybersport real,nasttenis real,parussport real,regby real);");
     database.execSQL("create table sportsecond (id integer primary key,amountchessclub integer,amountcycling integer,amountrink integer,amountbasketballarena integer,amountpool integer,buildingchessclub integer,buildingcycling integer,buildingrink integer,buildingbasketballarena integer,buildingpool integer,timebuildingchessclub integer,timebuildingcycling integer,timebuildingrink integer,timebuildingbasketballarena integer,timebuildingpool integer,timechessclub text,timecycling text,timerink text,timebasketballarena text,timepool text,amountshootingrange integer,amountracecourse integer,amountspeedway integer,amountpalacesports integer,amountstadium integer,buildingshootingrange integer,buildingracecourse integer,buildingspeedway integer,buildingpalacesports integer,buildingstadium integer,timebuildingshootingrange integer,timebuildingracecourse integer,timebuildingspeedway integer,timebuildingpalacesports integer,timebuildingstadium integer,timeshootingrange text,timeracecourse text,timespeedway text,timepalacesports text,timestadium text);");
     database.execSQL("create table sciencerating (id integer primary key,toplivo real,chernametall real,tctvetnametall real,electro real,chimichna real,machynostroi real,legka real,farfor real,food real,les real,voennyi real,medicine real);");
     database.execSQL("create table armyrating (id integer primary key,numberarmy integer,salaryarmy integer,suchoputni real,avia real,pvo real,sso real,vms real,capelanstvo real,pravoporyadok real,socpsych real,vnz real);");
     database.execSQL("create table armysecond (id integer primary key,amountmilitaryunit integer,amountmilitaryairport integer,amountnavalstation integer,amountcommunicationcenter integer,amountsatellite integer,buildingmilitaryunit integer,buildingmilitaryairport integer,buildingnavalstation integer,buildingcommunicationcenter integer,buildingsatellite integer,timebuildingmilitaryunit integer,timebuildingmilitaryairport integer,timebuildingnavalstation integer,timebuildingcommunicationcenter integer,timebuildingsatellite integer,timemilitaryunit text,timemilitaryairport text,timenavalstation text,timecommunicationcenter text,timesatellite text);");
     // armythirdnew on the next line declares exactly the same columns: six integer amounts
     // followed by six text columns with matching names. Rows can therefore be copied between the
     // two with INSERT ... SELECT * without listing columns.
     database.execSQL("create table armythird (id integer primary key,amountgroundtroops integer,amountaviation integer,amountpvo integer,amountsso integer,amountvms integer,amounthybrid integer,groundtroops text,aviation text,pvo text,sso text,vms text,hybrid text);");
     database.execSQL("create table armythirdnew (id integer primary key,amountgroundtroops integer,amountaviation integer,amountpvo integer,amountsso integer,amountvms integer,amounthybrid integer,groundtroops text,aviation text,pvo text,sso text,vms text,hybrid text);");
     database.execSQL("create table currentarmycomm (id integer primary key,cost integer,attack integer,defend integer,description text);");
     // Three six-item blocks of the facility shape, each holding amount, building, timebuilding
     // and time groups: 24 columns per block, 73 in total with id. Column order matters to any
     // code that reads by index, because the blocks are laid out one after another.
     database.execSQL("create table generalstafsecond (id integer primary key,amountfortautomat integer,amountbortovoykraz integer,amountengineeringmachinery integer,amountbtr integer,amountartillery integer,amountvolleyfiresystems integer,buildingfortautomat integer,buildingbortovoykraz integer,buildingengineeringmachinery integer,buildingbtr integer,buildingartillery integer,buildingvolleyfiresystems integer,timebuildingfortautomat integer,timebuildingbortovoykraz integer,timebuildingengineeringmachinery integer,timebuildingbtr integer,timebuildingartillery integer,timebuildingvolleyfiresystems integer,timefortautomat text,timebortovoykraz text,timeengineeringmachinery text,timebtr text,timeartillery text,timevolleyfiresystems text,amounthelicopters integer,amountradarsystems integer,amountpvo integer,amountbpla integer,amounttank integer,amounttransportavia integer,buildinghelicopters integer,buildingradarsystems integer,buildingpvo integer,buildingbpla integer,buildingtank integer,buildingtransportavia integer,timebuildinghelicopters integer,timebuildingradarsystems integer,timebuildingpvo integer,timebuildingbpla integer,timebuildingtank integer,timebuildingtransportavia integer,timehelicopters text,timeradarsystems text,timepvo text,timebpla text,timetank text,timetransportavia text,amountarmyfighter integer,amountarmybomber integer,amountarmydestroyer integer,amountarmycruiser integer,amountarmyaircraftcarrier integer,amountarmyapl integer,buildingarmyfighter integer,buildingarmybomber integer,buildingarmydestroyer integer,buildingarmycruiser integer,buildingarmyaircraftcarrier integer,buildingarmyapl integer,timebuildingarmyfighter integer,timebuildingarmybomber integer,timebuildingarmydestroyer integer,timebuildingarmycruiser integer,timebuildingarmyaircraftcarrier integer,timebuildingarmyapl integer,timearmyfighter text,timearmybomber text,timearmydestroyer text,timearmycruiser text,timearmyaircraftcarrier text,timearmyapl text);");
     database.execSQL("create table securerating (id integer primary key,numberagent integer,salaryagent integer,razvedka real,kontrrazvedka real,terror real,kryptografia real,podgkadrov real,voenrazvedka real,promshpion real,itrazv real);");
     // The same six base names each appear twice: first as integer columns with a "status" suffix,
     // then as text columns without it.
     database.execSQL("create table securitysecond (id integer primary key,shabaabstatus integer,nusrastatus integer,talibanstatus integer,bokoharamstatus integer,alqaedastatus integer,igilstatus integer,shabaab text,nusra text,taliban text,bokoharam text,alqaeda text,igil text);");
     // A single integer status column after id.
     database.execSQL("create table yadernaprogramm (id integer primary key,status integer);");
     // Twenty-six integer columns, each named after a country, followed by one text column,
     // timeupdate.
     database.execSQL("create table armycountry (id integer primary key,belize integer,haiti integer,guatemala integer,honduras integer,dominican integer,canada integer,costarica integer,cuba integer,mexico integer,nicaragua integer,panama integer,salvador integer,usa integer,argentina integer,bolivia integer,venezuela integer,guyana integer,colombia integer,paraguay integer,peru integer,surinam integer,uruguay integer,chile integer,ecuador integer,guiana integer,greenland integer,timeupdate text);");
     // Holds a single text column, statuswar.
     database.execSQL("create table armywar (id integer primary key,statuswar text);");
     database.execSQL("create table educationrating (id integer primary key,vnz real,seredne real,zagalne real,doshkolne real,stypendii real,books real,vneshkolnoe real);");
     database.execSQL("create table educationsecond (id integer primary key,amountdetsad integer,amountschool integer,amountlicej integer,amountsuvorovskoe integer,amountvuz integer,buildingdetsad integer,buildingschool integer,buildinglicej integer,buildingsuvorovskoe integer,buildingvuz integer,timebuildingdetsad integer,timebuildingschool integer,timebuildinglicej integer,timebuildingsuvorovskoe integer,timebuildingvuz integer,timedetsad text,timeschool text,timelicej text,timesuvorovskoe text,timevuz text);");
     database.execSQL("create table healthrating (id integer primary key,liky real,poliklinika real,bolnitsa real,sanatorii real,vakcyny real,rak real,tuberkuloz real,tools real);");
     database.execSQL("create table healthsecond (id integer primary key,amountclinic integer,amountdispanser integer,amountpolikliniki integer,amountrodildom integer,amountsanatorii integer,buildingclinic integer,buildingdispanser integer,buildingpolikliniki integer,buildingrodildom integer,buildingsanatorii integer,timebuildingclinic integer,timebuildingdispanser integer,timebuildingpolikliniki integer,timebuildingrodildom integer,timebuildingsanatorii integer,timeclinic text,timedispanser text,timepolikliniki text,timerodildom text,timesanatorii text);");
     database.execSQL("create table justicerating (id integer primary key,sud real,turma real,notariat real,procuratura real,pravgram real,control real,otchet real,freehelp real);");
     database.execSQL("create table justicesecond (id integer primary key,amountsud integer,amountturma integer,amountprokuratura integer,amountcentrperep integer,amountbezoplatna integer,buildingsud integer,buildingturma integer,buildingprokuratura integer,buildingcentrperep integer,buildingbezoplatna integer,timebuildingsud integer,timebuildingturma integer,timebuildingprokuratura integer,timebuildingcentrperep integer,timebuildingbezoplatna integer,timesud text,timeturma text,timeprokuratura text,timecentrperep text,timebezoplatna text);");
     database.execSQL("create table workrating (id integer primary key,razmerposob integer,dlitelposob integer,prodolzhytelnost integer,sluzhbaz real,helptrud real,discriminat real,invalid real,deti real,control real);");
     // Declares year before month and day, the reverse of generalinfo, trade and lowpopularity. An
     // insert that supplies values by position rather than by column name must follow this order.
     // As in generalinfo, money is text here.
     database.execSQL("create table credit (id integer primary key,year integer,month integer,day integer,money text,indexarray integer,procent integer);");
     // weaponfirst uses the facility shape for six items (25 columns), and weaponsecond on the
     // next line uses it for eight (33 columns).
     database.execSQL("create table weaponfirst (id integer primary key,amountgasbalonchyk integer,amountpolicepalka integer,amounttaser integer,amountfort integer,amountpatrulnaauto integer,amountwaterjet integer,buildinggasbalonchyk integer,buildingpolicepalka integer,buildingtaser integer,buildingfort integer,buildingpatrulnaauto integer,buildingwaterjet integer,timebuildinggasbalonchyk integer,timebuildingpolicepalka integer,timebuildingtaser integer,timebuildingfort integer,timebuildingpatrulnaauto integer,timebuildingwaterjet integer,timegasbalonchyk text,timepolicepalka text,timetaser text,timefort text,timepatrulnaauto text,timewaterjet text);");
     database.execSQL("create table weaponsecond (id integer primary key,amountfortautomat integer,amountbortovoykraz integer,amountptur integer,amountpzrk integer,amountbroneauto integer,amountbtr integer,amounttank integer,amounttransportavia integer,buildingfortautomat integer,buildingbortovoykraz integer,buildingptur integer,buildingpzrk integer,buildingbroneauto integer,buildingbtr integer,buildingtank integer,buildingtransportavia integer,timebuildingfortautomat integer,timebuildingbortovoykraz integer,timebuildingptur integer,timebuildingpzrk integer,timebuildingbroneauto integer,timebuildingbtr integer,timebuildingtank integer,timebuildingtransportavia integer,timefortautomat text,timebortovoykraz text,timeptur text,timepzrk text,timebroneauto text,timebtr text,timetank text,timetransportavia text);");
     database.execSQL("create table ideology (id integer primary key,communizm integer,capitalism integer,pacifism integer,conservatism integer,liberalism integer);");
     database.execSQL("create table lowpopularity (id integer primary key,day integer,month integer,year integer);");
     database.execSQL("create table parametrsstatus (id integer primary key,music integer,dialogeconomy integer,statusmap integer);");
     // economytraine, nationalbanktraine, foreignaffairstraine, maptraine, interorgtraine and
     // sciencetraine all share this layout: only id and one integer traine column.
     database.execSQL("create table economytraine (id integer primary key,traine integer);");
     database.execSQL("create table nationalbanktraine (id integer primary key,traine integer);");
     database.execSQL("create table foreignaffairstraine (id integer primary key,traine integer);");
     database.execSQL("create table maptraine (id integer primary key,traine integer);");
     // Uses level where the other facility tables use amount, in blocks of five, five and two
     // items. That gives 20, 20 and 8 columns, plus id, for 49 in total.
     database.execSQL("create table sciencesecond (id integer primary key,levelelectricity integer,levelfuelindustry integer,levelferrousmetallurgy integer,levelnonferrousmetallurgy integer,levelchemicalindustry integer,buildingelectricity integer,buildingfuelindustry integer,buildingferrousmetallurgy integer,buildingnonferrousmetallurgy integer,buildingchemicalindustry integer,timebuildingelectricity integer,timebuildingfuelindustry integer,timebuildingferrousmetallurgy integer,timebuildingnonferrousmetallurgy integer,timebuildingchemicalindustry integer,timeelectricity text,timefuelindustry text,timeferrousmetallurgy text,timenonferrousmetallurgy text,timechemicalindustry text,levelengineering integer,levelforestindustry integer,levelglassindustry integer,levelfoodindestry integer,levellightindustry integer,buildingengineering integer,buildingforestindustry integer,buildingglassindustry integer,buildingfoodindestry integer,buildinglightindustry integer,timebuildingengineering integer,timebuildingforestindustry integer,timebuildingglassindustry integer,timebuildingfoodindestry integer,timebuildinglightindustry integer,timeengineering text,timeforestindustry text,timeglassindustry text,timefoodindestry text,timelightindustry text,levelmilitaryindustry integer,levelmedicalindustry integer,buildingmilitaryindustry integer,buildingmedicalindustry integer,timebuildingmilitaryindustry integer,timebuildingmedicalindustry integer,timemilitaryindustry text,timemedicalindustry text);");
     // One integer column per facility name, followed by costforwar as real and indexcountry as
     // integer. The set of names is not identical to the one in economicpotrebleniye.
     database.execSQL("create table factorywar (id integer primary key,saltmining integer,nitrogenplant integer,sodaplant integer,plasticsplant integer,phospplant integer,ses integer,ves integer,tes integer,instrplant integer,toolplant integer,carfactory integer,busplant integer,motoplant integer,tractplant integer,helicplant integer,manganeseore integer,bakery integer,sugarplant integer,cannery integer,pastaplant integer,dairy integer,creamery integer,farm integer,brewery integer,coalmine integer,gaswell integer,gasplatform integer,oilrig integer,oilplatform integer,warefactory integer,glassfactory integer,porcplant integer,porcfactory integer,plantlinen integer,cottonplant integer,plantwoolen integer,knitwear integer,plantrugs integer,glass integer,prosthetic integer,medicines integer,vitamin integer,equipment integer,car integer,pistols integer,automata integer,pzrk integer,ptur integer,armvehicles integer,armored integer,alumplant integer,mideplant integer,zincplant integer,logging integer,furnfactory integer,celluplant integer,cardplant integer,papermill integer,costforwar real,indexcountry integer);");
     database.execSQL("create table premiumshop (id integer primary key,warshop integer,disastershop integer,buntyshop integer,ratingshop integer);");
     // olddata and time are both text, so SQLite compares them as strings, not as dates or
     // numbers.
     database.execSQL("create table newspaper (id integer primary key,olddata text,time text);");
     // Ten integer columns after id, one per organization name.
     database.execSQL("create table organization (id integer primary key,nato integer,odkb integer,obse integer,wto integer,shos integer,oon integer,gigantseven integer,sng integer,europeunited integer,soveteurope integer);");
     database.execSQL("create table interorgtraine (id integer primary key,traine integer);");
     database.execSQL("create table religionsubsidiya (id integer primary key,numberchristianity integer,numberislam integer,numberhinduism integer,numberbuddhism integer,numbersikhism integer,numberjudaism integer,numberbahaism real,numberatheism integer);");
     database.execSQL("create table religionsecond (id integer primary key,amountchurch integer,amountdatsan integer,amountmosque integer,amountsynagogue integer,amountmonastery integer,buildingchurch integer,buildingdatsan integer,buildingmosque integer,buildingsynagogue integer,buildingmonastery integer,timebuildingchurch integer,timebuildingdatsan integer,timebuildingmosque integer,timebuildingsynagogue integer,timebuildingmonastery integer,timechurch text,timedatsan text,timemosque text,timesynagogue text,timemonastery text);");
     // population and popularity are integer here, while generalinfo stores population as text and
     // popularity as real. Values copied between these tables change type on the way.
     database.execSQL("create table dialoghelpmin (id integer primary key,isshowpopulation integer,isshowpopularity integer,population integer,popularity integer);");
     // Last of the tables. No statement depends on another, so a new table can go anywhere in this
     // list. It will exist only in files created after the change, because onUpgrade runs none of
     // these statements.
     database.execSQL("create table sciencetraine (id integer primary key,traine integer);");
    }

    /**
     * Called instead of onCreate when the file's stored version is below DB_VERSION, inside a
     * transaction like onCreate. After it returns, the framework records DB_VERSION as the file's
     * version. This body only logs, so an older file keeps its existing tables and columns exactly
     * as they were.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Log.e("LOG DATA_DB", "--- onUpgrade database ---");
    }

     /**
      * Synchronized on the class, so two threads calling at once cannot both construct a helper.
      * The first caller's context decides the instance, and later contexts are ignored. context
      * must not be null, since getApplicationContext is called on it.
      */
     public static synchronized DBHelper getInstance(Context context) {
         if (sInstance == null) {
             // Using the application context stops the shared helper, held in a static field, from
             // keeping an Activity or Service reachable after it finishes.
             sInstance = new DBHelper(context.getApplicationContext());
         }
         // Returns the same object on every later call for the rest of the process, since
         // sInstance is never reset.
         return sInstance;
     }
}

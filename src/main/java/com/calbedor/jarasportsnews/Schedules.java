package com.calbedor.jarasportsnews;

class Schedules {

    static String[] names = {"Rate app & Provide feedback.",//0
            "ATN News",//1
            "NTV",//2
            "Boishakhi Television",//3
            "BTV",//4
            "Desh Tv",//5
            "Ekattor TV",//6
            "Gazi TV",//7
            "Maasranga TV",//8
            "ATN News",//9
            "India TV",//10
            "Channel i",
            "SA TV",//12
            "B4U Movies",//13
            "AXN",//14
            "Animal Planet",
            "HBO",//16
            "Discovery Channel",//17
            "Colors",//18
            "Cartoon Network",//19
            "POGO",//20
            "Neo Sports",//21
            "National Geographic",//22
            "MTV",//23
            "Star Sports HD 1",//24
            "Star Sports 2",
            "Star Sports 1",//26
            "Star Plus"//27
    };
}

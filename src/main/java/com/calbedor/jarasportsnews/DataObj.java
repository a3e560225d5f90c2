package com.calbedor.jarasportsnews;

class DataObj {
    private String name;
    private String pathh;

    void setName(String name) {
        this.name = name;
    }

    void setPathh(String pathh) {
        this.pathh = pathh;
    }

    String getName() {
        return name;
    }

    String getPathh() {
        return pathh;
    }
}

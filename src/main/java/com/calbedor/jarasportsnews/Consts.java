package com.calbedor.jarasportsnews;

class Consts {
}
